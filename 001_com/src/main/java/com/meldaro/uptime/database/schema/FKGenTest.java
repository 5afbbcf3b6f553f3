/*
 * Prints, with no assertion, "FK", the hex hash of the table name, a space, and the hex of the
 * summed referenced-table and column hashes. That sum wraps on int overflow.
 */
package com.meldaro.uptime.database.schema;

import junit.framework.TestCase;

public class FKGenTest extends TestCase {
    public void testName() throws Exception {
        String tablename = "flattened_topology";
        String column = "ancestor";
        String referencedTable = "entity";
        System.out.println("FK" + Integer.toHexString(getHashCode(tablename)) + " " + Integer.toHexString(getHashCode(referencedTable) + getHashCode(column)));
    }

    private int getHashCode(String string) {
        return string.hashCode();
    }
}
