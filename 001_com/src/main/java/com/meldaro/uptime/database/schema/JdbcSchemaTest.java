/*
 * Tests JdbcSchema against a SchemaOperations subclass that records table, column and index names
 * in this test's lists instead of running SQL for those operations. Each test builds two empty
 * tables, table1 and table2, runs create and/or update, and inspects the lists. Columns and
 * indexes are recorded as "table.item", and the fake adds each name only once. The idempotence and
 * no-duplicate tests rely on that.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class JdbcSchemaTest extends TestCase {
    private JdbcSchema schema;
    private TableMetaData table1;
    private TableMetaData table2;
    private List<String> tableNames;
    private List<String> indexNames;
    private List<String> columnNames;
    private String tableName1 = "table1";
    private String tableName2 = "table2";
    private List<TableMetaData> tables;

    @SuppressWarnings("unchecked")
    @Override
    protected void setUp() throws Exception {
        tableNames = new ArrayList<String>();
        indexNames = new ArrayList<String>();
        columnNames = new ArrayList<String>();
        table1 = getFakeMetaData();
        table2 = getFakeMetaData();
        table1.setTableName(tableName1);
        table2.setTableName(tableName2);
        tables = new ArrayList<TableMetaData>();
        tables.add(table1);
        tables.add(table2);
        schema = new JdbcSchema(tables);
        schema.setOperations(getOperations());
    }

    @SuppressWarnings("unchecked")
    private TableMetaData getFakeMetaData() {
        return new TableMetaData() {
            @Override
            protected Object createRowObject() {
                return null;
            }
        };
    }

    public void testCreateTables() throws Exception {
        schema.create();
        assertTrue(tableNames.contains(tableName1));
        assertTrue(tableNames.contains(tableName2));
    }

    public void testCreateIsIdempotent() throws Exception {
        schema.create();
        assertEquals(2, tableNames.size());
        // The second create first drops both tables through the fake, which removes their names,
        // and then recreates them. The count therefore stays at 2, not 4.
        schema.create();
        assertEquals(2, tableNames.size());
    }

    public void testCreateIndexes() throws Exception {
        String indexName = "index1";
        table1.addColumn(new ColumnMetaData("", ColumnType.STRING, "", new IndexInfo(indexName)));
        // create reaches the index twice, once through the fake createTable and once through
        // updateIndexes. The list still holds table1.index1 only once.
        schema.create();
        assertTrue(indexNames.contains(tableName1 + "." + indexName));
    }

    public void testCreateColumns() throws Exception {
        String columnName = "column1";
        table1.addColumn(new ColumnMetaData("", ColumnType.STRING, columnName));
        schema.create();
        assertTrue(columnNames.contains(tableName1 + "." + columnName));
    }

    public void testUpdateTables() throws Exception {
        schema.create();
        assertEquals(2, tableNames.size());
        TableMetaData table3 = getFakeMetaData();
        String tableName3 = "table3";
        table3.setTableName(tableName3);
        // The schema holds this same list, so update sees table3. Only table3 fails
        // doesTableExist, so it alone is created and the count becomes 3.
        tables.add(table3);
        schema.update();
        assertEquals(3, tableNames.size());
        assertTrue(tableNames.contains(tableName3));
    }

    public void testUpdateIndexes() throws Exception {
        schema.create();
        String indexName = "index1";
        table1.addColumn(new ColumnMetaData("", ColumnType.STRING, "", new IndexInfo(indexName)));
        schema.update();
        assertTrue(indexNames.contains(tableName1 + "." + indexName));
    }

    public void testUpdateColumns() throws Exception {
        schema.create();
        String columnName = "column1";
        table1.addColumn(new ColumnMetaData("", ColumnType.STRING, columnName));
        schema.update();
        assertTrue(columnNames.contains(tableName1 + "." + columnName));
    }

    public void testUpdateColumnsDoesNotDuplicate() throws Exception {
        String columnName = "column1";
        table1.addColumn(new ColumnMetaData("", ColumnType.STRING, columnName));
        // The column exists before create, so createTable records table1.column1. The later update
        // meets it again and updateColumn skips the duplicate, leaving one entry.
        schema.create();
        schema.update();
        assertEquals(1, columnNames.size());
    }

    private SchemaOperations getOperations() {
        return new SchemaOperations() {
            @Override
            public void conditionallyDropTable(TableMetaData table) {
                dropTable(table);
            }

            @Override
            public Boolean createTable(TableMetaData table) {
                tableNames.add(table.getTableName());
                updateColumns(table);
                createIndexes(table);
                return true;
            }

            @Override
            public Boolean doesTableExist(TableMetaData table) {
                // Existence is judged only from names recorded by createTable and not yet removed
                // by dropTable.
                return tableNames.contains(table.getTableName());
            }

            @Override
            public Boolean dropTable(TableMetaData table) {
                tableNames.remove(table.getTableName());
                return true;
            }

            @Override
            public void updateColumns(TableMetaData table) {
                List<ColumnMetaData> columns = table.getColumns();
                for (ColumnMetaData column : columns)
                    updateColumn(column);
            }

            private void updateColumn(ColumnMetaData column) {
                String qualifiedName = getQualifiedName(column.getTableName(), column.getColumnName());
                // Names already recorded are skipped, so repeated updates never add duplicate
                // entries.
                if (!columnNames.contains(qualifiedName))
                    columnNames.add(qualifiedName);
            }

            private String getQualifiedName(String tableName, String itemName) {
                return tableName + "." + itemName;
            }

            @Override
            public void updateIndexes(TableMetaData table) {
                createIndexes(table);
            }

            public void createIndexes(TableMetaData table) {
                List<ColumnMetaData> columns = table.getColumns();
                for (ColumnMetaData column : columns) {
                    createIndex(column);
                }
            }

            private void createIndex(ColumnMetaData column) {
                IndexInfo index = column.getIndex();
                // Columns without index info are ignored, and each qualified index name is
                // recorded only once.
                if (index != null) {
                    String qualifiedName = getQualifiedName(column.getTableName(), index.getIndexName());
                    if (!indexNames.contains(qualifiedName)) {
                        indexNames.add(qualifiedName);
                    }
                }
            }
        };
    }

}
