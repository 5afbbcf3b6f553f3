/*
 * Unit tests for TableMetaData on a table named "table" with key id and columns name and value.
 * They check the SQL strings it builds, the parameter indexes it binds on a fake statement, and
 * the table and column names it writes into IndexInfo objects. setUp builds fresh metadata for
 * each test, so the cached insert SQL never carries over between tests.
 */
package com.meldaro.uptime.database.metadata;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.util.List;

public class TableMetaDataTest extends MetaDataTest {

    private TableMetaData metadata;
    private String tableName = "table";
    private ColumnMetaData nameColumn;

    protected void setUp() throws Exception {
        super.setUp();
        metadata = new TableMetaData() {
            // Returns null, which works because none of these tests populates rows or calls
            // getAssociatedClass.
            protected Object createRowObject() {
                return null;
            }
        };
        metadata.setTableName(tableName);
        metadata.setPrimaryKey(new ColumnMetaData("id"));
        nameColumn = new ColumnMetaData("name");
        metadata.addColumn(nameColumn);
        metadata.addColumn(new ColumnMetaData("value"));
    }

    public void testColumnNames() {
        // Compares against the HashSet's toString, so the expected text relies on its iteration
        // order for these three names.
        assertEquals("[id, name, value]", metadata.getColumnNames().toString());
    }

    public void testBuildInsertSqlDefault() throws Exception {
        String expected = "insert into " + tableName + " (name,value) values (?,?)";
        // A null dbtype takes the non-Oracle path, so id is left out and only two markers appear.
        assertEquals(expected, metadata.getInsertSql(null));
    }

    public void testBuildInsertSqlOracle() throws Exception {
        String expected = "insert into " + tableName + " (id,name,value) values (HIBERNATE_SEQUENCE.nextval,?,?)";
        assertEquals(expected, metadata.getInsertSql(DatabaseType.ORACLE));
    }

    public void testBuildUpdateSql() throws Exception {
        String expected = "update " + tableName + " set name=?,value=? where id=?";
        assertEquals(expected, metadata.getUpdateSql());
    }

    public void testBuildInsertSqlDifferentColumnName() throws Exception {
        String columnName = "column_name";
        // Renamed before the first getInsertSql call, so the SQL is built with the new name rather
        // than a cached one.
        nameColumn.setColumnName(columnName);
        String expected = "insert into " + tableName + " (" + columnName + ",value) values (?,?)";
        assertEquals(expected, metadata.getInsertSql(null));
    }

    public void testSetInsertParametersOnStatement() throws Exception {
        ConfigurationProperty obj = new ConfigurationProperty();
        obj.setName("name1");
        obj.setValue("value1");
        // Values bind in the order the columns were added: name at 1, value at 2.
        metadata.setInsertParametersOnStatement(stmt, obj);
        assertEquals("name1", stmt.getString(1));
        assertEquals("value1", stmt.getString(2));
    }

    public void testSetUpdateParametersOnStatement() throws Exception {
        ConfigurationProperty obj = new ConfigurationProperty();
        Long id = new Long(1l);
        obj.setId(id);
        obj.setName("name1");
        obj.setValue("value1");
        metadata.setUpdateParametersOnStatement(stmt, obj);
        assertEquals("name1", stmt.getString(1));
        assertEquals("value1", stmt.getString(2));
        // The key goes after the two columns, at columns.size()+1 = 3.
        assertEquals(id, stmt.getLong(3));
    }

    public void testGetIndexes() throws Exception {
        String aColumn = "a";
        String aIndexName = aColumn + "_idx";
        // Column a is the only column with an index, so it is the single entry at position 0.
        // getIndexes sets only the table, so the column name must already be on the IndexInfo.
        metadata.addColumn(new ColumnMetaData(aColumn, ColumnType.STRING, aColumn, new IndexInfo(aIndexName)));

        List<IndexInfo> indexes = metadata.getIndexes();

        IndexInfo aIndex = indexes.get(0);
        assertEquals(aIndexName, aIndex.getIndexName());
        assertEquals(aColumn, aIndex.getColumnName());
        assertEquals(tableName, aIndex.getTable());
    }

    public void testGetForeignKeyIndexes() throws Exception {
        String aColumn = "a";
        String aIndexName = aColumn + "_idx";
        ColumnMetaData column = new ColumnMetaData(aColumn, ColumnType.STRING, aColumn);
        metadata.addForeignKeyConstraint(new ForeignKeyConstraint("dummy", column, "refTable", "refColumn", new IndexInfo(aIndexName)));

        // Unlike getIndexes, this fills in both the column name "a" and the table name from the
        // constraint.
        List<IndexInfo> indexes = metadata.getForeignKeyIndexes();

        IndexInfo aIndex = indexes.get(0);
        assertEquals(aIndexName, aIndex.getIndexName());
        assertEquals(aColumn, aIndex.getColumnName());
        assertEquals(tableName, aIndex.getTable());
    }

}
