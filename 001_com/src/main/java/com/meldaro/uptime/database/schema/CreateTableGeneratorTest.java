/*
 * Tests the base CreateTableGenerator with the MSSQL dialect against the shared fixture. The base
 * class adds no primary key qualifier, so the expected statement is rebuilt from the generator's
 * own column and constraint output. The per-type tests compare against the MSSQL type names
 * returned by the helper getters at the end.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.column.ColumnType;

public class CreateTableGeneratorTest extends CreateTableGeneratorTestBase {
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        generator = new CreateTableGenerator();
        // This uses the plain generator, not MsSqlCreateTableGenerator, so the primary key
        // definition has no identity suffix.
        generator.setDialect(new MssqlDialect());
    }

    public void testGenerate() throws Exception {
        String result = generator.generate(metaData);
        // The fixture has one foreign key, so the primary key clause is followed by ",\n" and the
        // constraint, not by a bare newline.
        assertEquals(new StringBuilder().append("create table ").append(tableName).append("(\n")
                .append(generator.generateColumnDefinition(primaryKey)).append(",\n")
                .append(generator.generateColumnDefinition(column)).append(",\n").append("primary key (")
                .append(primaryKey.getColumnName()).append("),\n")
                .append(generator.generateForeignKeyConstraint(constraint)).append(")\n").toString(), result);
    }

    public void testGenerateColumnDefinition() throws Exception {
        String result = generator.generateColumnDefinition(column);
        assertEquals(column.getColumnName() + " varchar(255)", result);
    }

    public void testGenerateColumnDefinitionForPrimaryKey() throws Exception {
        String result = generator.generateColumnDefinition(primaryKey);
        assertEquals(primaryKey.getColumnName() + " numeric(19)", result);
    }

    public void testGenerateForeignKeyConstraint() throws Exception {
        String result = generator.generateForeignKeyConstraint(constraint);
        String expected = "constraint " + constraint.getName() + " foreign key (" + constraint.getColumnName()
                + ") references " + constraint.getReferenceTable() + " (" + constraint.getReferenceColumn() + ")";
        assertEquals(expected, result);
    }

    public void testGenerateDateColumnDefinition() {
        // Changing the shared column is harmless because setUp rebuilds the fixture before every
        // test.
        column.setType(ColumnType.DATE);
        String result = generator.generateColumnDefinition(column);
        assertEquals(column.getColumnName() + " " + getDateType(), result);
    }

    public void testGenerateIntegerColumnDefinition() {
        column.setType(ColumnType.INTEGER);
        String result = generator.generateColumnDefinition(column);
        assertEquals(column.getColumnName() + " " + getIntegerType(), result);
    }

    /**
     * These are the expected MSSQL type names that the column definition assertions build their
     * strings from.
     */
    public String getBooleanType() {
        return "BIT";
    }

    public String getIntegerType() {
        return "int";
    }

    public String getDateType() {
        return "datetime";
    }

    public String getDefaultStringType() {
        return "varchar(255)";
    }

    public String getLongIntegerType() {
        return "numeric(19)";
    }
}
