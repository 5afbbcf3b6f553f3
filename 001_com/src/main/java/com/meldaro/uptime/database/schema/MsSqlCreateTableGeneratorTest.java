/*
 * Checks the MSSQL primary key definition. The fixture's LONG key "id" is expected to be
 * auto-increment by default, so it renders as numeric(19) followed by identity(1,1). Turning
 * auto-increment off removes the suffix.
 */
package com.meldaro.uptime.database.schema;

public class MsSqlCreateTableGeneratorTest extends CreateTableGeneratorTestBase {
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        generator = new MsSqlCreateTableGenerator();
    }

    public void testGetPrimaryKeyDescription() throws Exception {
        assertEquals("id numeric(19) identity(1,1)", generator.generatePrimaryKeyDefinition(primaryKey));
    }

    public void testGetPrimaryKeyDescriptionWithoutAutoIncrement() throws Exception {
        primaryKey.setAutoIncrement(false);
        assertEquals("id numeric(19)", generator.generatePrimaryKeyDefinition(primaryKey));
    }
}
