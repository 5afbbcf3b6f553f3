/*
 * Checks that every table in UptimeSchema declares the same column names that the database holds.
 * For each table, the names from getColumnNames and the names loaded by TableColumnNamesListLoader
 * for the configured database type are both sorted case-insensitively and lower-cased. The two
 * lists are then compared in order, so the test fails only when the sets of names differ or a name
 * occurs a different number of times.
 */
package com.meldaro.uptime.database.metadata;

import com.google.common.collect.Lists;
import com.meldaro.setup.install.TableColumnNamesListLoader;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.schema.UptimeSchema;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.OnProductionDatabase;
import com.meldaro.uptime.test.TestUtilities;
import com.meldaro.util.StringFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@OnProductionDatabase
public class TableMetaDataColumnsCheckerTest extends RegressionTestBase {

    public void testColumnsDatabaseVsMetadata() {
        TableMetaData[] tables = UptimeSchema.getTables();
        for (TableMetaData table : tables) {
            assertTableColumns(table);
        }
    }

    private void assertTableColumns(TableMetaData table) {
        String tableName = table.getTableName();
        List<String> columnNamesFromMetaData = getColumnNamesFromMetadata(table);
        List<String> columnNamesFromDatabase = getColumnNamesFromDatabase(tableName);

        TestUtilities.assertOrderedCollectionEquals(columnNamesFromMetaData, columnNamesFromDatabase);
    }

    private List<String> getColumnNamesFromDatabase(String tableName) {
        TableColumnNamesListLoader loader = new TableColumnNamesListLoader();
        loader.setDatabaseType(Uptime.getConfiguration().getConnectionDefinition().getDatabaseType());
        loader.setTableName(tableName);
        List<String> columnNames = (List) loader.execute(session);
        return normalize(columnNames);
    }

    private List<String> getColumnNamesFromMetadata(TableMetaData table) {
        // getColumnNames already drops duplicate names and puts key columns first; copying into an
        // ArrayList gives normalize a list it can sort.
        List<String> columnNames = new ArrayList(table.getColumnNames());
        return normalize(columnNames);
    }

    private List<String> normalize(List<String> columnNames) {
        Collections.sort(columnNames, String.CASE_INSENSITIVE_ORDER);
        // Lists.transform returns a lower-cased view of the sorted list rather than a separate
        // copy.
        return Lists.transform(columnNames, StringFunctions.toLowerCase);
    }
}
