/*
 * Checks that the fixture's LONG key "id" renders as the MySQL long type bigint(20) followed by
 * auto_increment.
 */
package com.meldaro.uptime.database.schema;

public class MysqlCreateTableGeneratorTest extends CreateTableGeneratorTestBase {
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        generator = new MysqlCreateTableGenerator();
    }

    public void testGeneratePrimaryKeyDescription() throws Exception {
        String expected = "id bigint(20) auto_increment";
        assertEquals(expected, generator.generatePrimaryKeyDefinition(primaryKey));
    }
}
