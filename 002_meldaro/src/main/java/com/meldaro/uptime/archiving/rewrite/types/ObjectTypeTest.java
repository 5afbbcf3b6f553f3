/*
 * Checks ObjectType against a real result set from an in-memory H2 database, where a one-column
 * table holds a single NULL varbinary value.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import junit.framework.TestCase;

public class ObjectTypeTest extends TestCase {

    /**
     * A NULL object column is archived as the "null" marker.
     */
    public void testNullColumnGivesNullMarker() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:objecttypetest");
        try {
            Statement stmt = connection.createStatement();
            stmt.execute("create table time_block (recurrence varbinary(255))");
            stmt.execute("insert into time_block values (null)");
            ResultSet rs = stmt.executeQuery("select recurrence from time_block");
            // The cursor must first be moved onto the only row, since getRepresentation reads the
            // column from the current row.
            rs.next();
            assertEquals("null", new ObjectType().getRepresentation("recurrence", rs));
        } finally {
            connection.close();
        }
    }
}
