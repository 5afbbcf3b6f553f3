/*
 * Checks four Oracle type names, each read from a fresh OracleDialect: number(20) for long,
 * timestamp(6) for dates, number(10) for integers and number(1) for booleans.
 */
package com.meldaro.uptime.database.schema;

import junit.framework.TestCase;

public class OracleTypesTest extends TestCase {
    private OracleDialect types;

    @Override
    protected void setUp() throws Exception {
        types = new OracleDialect();
    }

    public void testGetLongIntegerType() throws Exception {
        assertEquals("number(20)", types.getLongIntegerType());
    }

    public void testGetDateType() throws Exception {
        assertEquals("timestamp(6)", types.getDateType());
    }

    public void testGetIntegerType() throws Exception {
        assertEquals("number(10)", types.getIntegerType());
    }

    public void testGetBooleanType() throws Exception {
        assertEquals("number(1)", types.getBooleanType());
    }
}
