/*
 * Creates or updates a list of tables through SchemaOperations. create first drops every existing
 * table in reverse list order. It then recreates HIBERNATE_SEQUENCE and creates each table with
 * its indexes in list order. update creates only the tables that are missing, then updates the
 * columns and indexes of every table.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class JdbcSchema {
    private List<TableMetaData> tables;
    private SchemaOperations operations = new SchemaOperations();

    public JdbcSchema(List<TableMetaData> tables) {
        // The list is kept, not copied, so tables added to it later are seen by update.
        this.tables = tables;
    }

    public void create() {
        dropAllTablesConditionally();
        recreateGlobalSequence();
        for (TableMetaData table : tables)
            createTable(table);
    }

    private void recreateGlobalSequence() {
        operations.dropSequence("HIBERNATE_SEQUENCE");
        operations.createSequence("HIBERNATE_SEQUENCE");
    }

    private void createTable(TableMetaData table) {
        operations.createTable(table);
        operations.updateIndexes(table);
    }

    private void dropAllTablesConditionally() {
        for (int i = tables.size() - 1; i >= 0; i--)
            operations.conditionallyDropTable(tables.get(i));
    }

    public void update() {
        for (TableMetaData table : tables)
            updateTable(table);
    }

    private void updateTable(TableMetaData table) {
        if (!operations.doesTableExist(table)) {
            operations.createTable(table);
        }
        operations.updateColumns(table);
        operations.updateIndexes(table);
    }

    public void setOperations(SchemaOperations operations) {
        this.operations = operations;
    }

    public MetadataRegistry getMetadataRegistry() {
        MetadataRegistry registry = new MetadataRegistry();
        for (TableMetaData table : tables) {
            // If two tables share a name, only the later one stays in the registry.
            registry.add(table);
        }
        return registry;
    }
}
