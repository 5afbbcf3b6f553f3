/*
 * Checks the MySQL integer type, which MysqlDialect overrides as int(11). It also checks the
 * boolean type BIT, which MysqlDialect does not override, so that value comes from SqlDialect.
 */
package com.meldaro.uptime.database.schema;

import junit.framework.TestCase;

public class MySqlTypesTest extends TestCase {
    private MysqlDialect types;

    @Override
    protected void setUp() throws Exception {
        types = new MysqlDialect();
    }

    public void testGetIntegerType() throws Exception {
        assertEquals("int(11)", types.getIntegerType());
    }

    public void testGetBooleanType() throws Exception {
        assertEquals("BIT", types.getBooleanType());
    }
}
