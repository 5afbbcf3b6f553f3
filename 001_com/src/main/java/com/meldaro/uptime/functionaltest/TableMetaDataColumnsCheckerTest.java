/*
 * Compares every table defined in UptimeSchema with the columns that the database reports for it.
 * setUp loads configuration to get the database type, which the column loader needs for each
 * table. For each table, the metadata names go into a case-insensitive set and the database names
 * come back as a list. A table passes when every database column is in the metadata set, so
 * columns that exist only in the metadata are not detected.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.setup.install.TableColumnNamesListLoader;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * Tries to automate checking the meta-data that defines the table and the table in the database
 * itself.
 */
public class TableMetaDataColumnsCheckerTest extends TestCase {
    private ConnectionDefinition connDef;

    @Override
    protected void setUp() throws Exception {

        super.setUp();
        initConnectionDefinition();
    }

    private void initConnectionDefinition() {
        Uptime.loadConfig();
        UptimeConfig configuration = Uptime.getConfiguration();
        connDef = configuration.getConnectionDefinition();
    }

    public void testColumnsDatabaseVsMetadata() {
        TableMetaData[] tables = UptimeSchema.getTables();
        for (TableMetaData table : tables) {
            assertTableColumns(table);
        }
    }

    private void assertTableColumns(final TableMetaData table) {
        String tableName = table.getTableName();
        TreeSet<String> columnNamesFromMetaData = getColumnNamesFromMetadata(table);
        List<String> columnNamesFromDatabase = getColumnNamesFromDatabase(tableName);
        assertSameColumns(table, columnNamesFromMetaData, columnNamesFromDatabase);
    }

    private void assertSameColumns(TableMetaData table, TreeSet<String> columnNamesFromMetaData,
            List<String> columnNamesFromDatabase) {
        System.out.println("check table = " + table.getTableName());
        boolean checkSameColumns = doCheckSameColumns(columnNamesFromMetaData, columnNamesFromDatabase);
        assertEquals("table = " + table.getTableName(), checkSameColumns, true);
    }

    /**
     * Checks one direction only: every database name must be in the metadata set. For example,
     * metadata {ID, NAME} with database [id] passes, but database [id, extra] fails.
     */
    private boolean doCheckSameColumns(TreeSet<String> columnNamesActual, List<String> columnNamesExpected) {
        return columnNamesActual.containsAll(columnNamesExpected);
    }

    private List<String> getColumnNamesFromDatabase(String tableName) {
        TableColumnNamesListLoader loader = new TableColumnNamesListLoader();
        loader.setDatabaseType(connDef.getDatabaseType());
        loader.setTableName(tableName);

        @SuppressWarnings("unchecked")
        List<String> columnNamesFromDatabase = loader.execute();
        return columnNamesFromDatabase;
    }

    private TreeSet<String> getColumnNamesFromMetadata(TableMetaData table) {
        // The comparator ignores case, so a database column such as entity_id matches ENTITY_ID in
        // the metadata.
        TreeSet<String> columnNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        addColumns(table, columnNames);
        return columnNames;
    }

    private void addColumns(TableMetaData table, TreeSet<String> columnNames) {
        Set<String> columns = table.getColumnNames();
        for (String columnName : columns) {
            columnNames.add(columnName);
        }
    }
}
