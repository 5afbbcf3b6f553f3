/*
 * Creates or updates the database schema for a fixed list of table definitions, handing every SQL
 * action to a replaceable SchemaOperations. create rebuilds from scratch: it drops existing
 * tables, recreates the shared sequence, then creates each table and its indexes in list order.
 * update keeps existing tables, creates only the missing ones and then brings columns and indexes
 * up to date. getMetadataRegistry builds a fresh name lookup over the same list.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class JdbcSchema {
    private final List<TableMetaData> tables;
    private SchemaOperations operations = new SchemaOperations();

    public JdbcSchema(List<TableMetaData> tables) {
        this.tables = tables;
    }

    public void create() {
        dropAllTablesConditionally();
        recreateGlobalSequence();
        for (TableMetaData table : tables) {
            createTable(table);
        }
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
        // Drops run backwards from the end of the list, undoing the creation order. Later tables,
        // which may hold foreign keys to earlier ones, go first.
        for (int i = tables.size() - 1; i >= 0; i--) {
            operations.conditionallyDropTable(tables.get(i));
        }
    }

    public void update() {
        for (TableMetaData table : tables) {
            updateTable(table);
        }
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
            registry.add(table);
        }
        return registry;
    }
}
