/*
 * Checks that the MSSQL dialect maps the boolean type to tinyint.
 */
package com.meldaro.uptime.database.schema;

import junit.framework.TestCase;

public class MsSqlTypesTest extends TestCase {
    private MssqlDialect types;

    @Override
    protected void setUp() throws Exception {
        types = new MssqlDialect();
    }

    public void testGetBooleanType() throws Exception {
        assertEquals("tinyint", types.getBooleanType());
    }
}
