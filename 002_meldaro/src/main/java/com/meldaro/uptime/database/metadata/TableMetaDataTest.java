/*
 * Tests TableMetaData's SQL generation and parameter binding on a three-column table, with primary
 * key id followed by name and value, by comparing exact SQL strings. The tests expect the default
 * insert to leave out the primary key and an Oracle insert to include it. Parameters are expected
 * to be bound in the same column order as the SQL, and the update statement binds the key last for
 * its where clause. The index tests check that IndexInfo objects taken from columns and from
 * foreign keys come back with the table name and the column name filled in.
 */
package com.meldaro.uptime.database.metadata;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.util.List;

public class TableMetaDataTest extends MetaDataTest {

    private TableMetaData metadata;
    private final String tableName = "table";
    private ColumnMetaData nameColumn;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // An anonymous subclass supplies createRowObject; returning null is enough because no test
        // here builds row objects from a result set.
        metadata = new TableMetaData() {
            @Override
            protected Object createRowObject() {
                return null;
            }
        };
        metadata.setTableName(tableName);
        // The primary key is expected to come first in getColumnNames, ahead of added columns in
        // the order they were added.
        metadata.setPrimaryKey(new ColumnMetaData("id"));
        // Kept in a field so testBuildInsertSqlDifferentColumnName can rename this column after
        // setup.
        nameColumn = new ColumnMetaData("name");
        metadata.addColumn(nameColumn);
        metadata.addColumn(new ColumnMetaData("value"));
    }

    public void testColumnNames() {
        assertEquals("[id, name, value]", metadata.getColumnNames().toString());
    }

    public void testBuildInsertSqlDefault() throws Exception {
        // A null database type gives the default form, which omits the id key and so has two
        // placeholders.
        String expected = "insert into table (name,value) values (?,?)";
        assertEquals(expected, metadata.getInsertSql(null));
    }

    public void testBuildInsertSqlOracle() throws Exception {
        // For Oracle the id column is listed explicitly, giving three placeholders.
        String expected = "insert into table (id,name,value) values (?,?,?)";
        assertEquals(expected, metadata.getInsertSql(DatabaseType.ORACLE));
    }

    public void testBuildUpdateSql() throws Exception {
        // Non-key columns go in the set clause, and the key goes last in the where clause.
        String expected = "update table set name=?,value=? where id=?";
        assertEquals(expected, metadata.getUpdateSql());
    }

    public void testBuildInsertSqlDifferentColumnName() throws Exception {
        String columnName = "column_name";
        // Only the column name changes; the SQL is expected to use the new column name while the
        // field name stays "name".
        nameColumn.setColumnName(columnName);
        String expected = "insert into table (" + columnName + ",value) values (?,?)";
        assertEquals(expected, metadata.getInsertSql(null));
    }

    public void testSetInsertParametersOnStatementDefault() throws Exception {
        stmt.setTestSql(metadata.getInsertSql(null));
        ConfigurationProperty obj = new ConfigurationProperty();
        obj.setName("name1");
        obj.setValue("value1");
        // Values are read from the bean by field name; with id left out, name goes to position 1
        // and value to position 2.
        metadata.setInsertParametersOnStatement(stmt, obj);
        assertEquals("name1", stmt.getString(1));
        assertEquals("value1", stmt.getString(2));
    }

    public void testSetInsertParametersOnStatementOracle() throws Exception {
        stmt.setTestSql(metadata.getInsertSql(DatabaseType.ORACLE));
        ConfigurationProperty obj = new ConfigurationProperty();
        obj.setId(1L);
        obj.setName("name1");
        obj.setValue("value1");
        // Including id shifts the positions: id goes to 1, name to 2 and value to 3.
        metadata.setInsertParametersOnStatement(stmt, obj);
        assertEquals(Long.valueOf(1L), stmt.getLong(1));
        assertEquals("name1", stmt.getString(2));
        assertEquals("value1", stmt.getString(3));
    }

    public void testSetUpdateParametersOnStatement() throws Exception {
        ConfigurationProperty obj = new ConfigurationProperty();
        Long id = 1L;
        obj.setId(id);
        obj.setName("name1");
        obj.setValue("value1");
        metadata.setUpdateParametersOnStatement(stmt, obj);
        assertEquals("name1", stmt.getString(1));
        assertEquals("value1", stmt.getString(2));
        // The id binds at position 3, which matches the placeholder in "where id=?".
        assertEquals(id, stmt.getLong(3));
    }

    public void testGetIndexes() throws Exception {
        String aColumn = "a";
        String aIndexName = "a_idx";
        // This is the only column with an IndexInfo, so it is expected to be at position 0 of
        // getIndexes.
        metadata.addColumn(new ColumnMetaData(aColumn, ColumnType.STRING, aColumn,
                new IndexInfo(aIndexName)));
        List<IndexInfo> indexes = metadata.getIndexes();
        IndexInfo aIndex = indexes.get(0);
        assertEquals(aIndexName, aIndex.getIndexName());
        assertEquals(aColumn, aIndex.getColumnNames().get(0));
        // The IndexInfo was built without a table, so the table name must be filled in from the
        // metadata.
        assertEquals(tableName, aIndex.getTable());
    }

    public void testGetForeignKeyIndexes() throws Exception {
        String aColumn = "a";
        String aIndexName = "a_idx";
        ColumnMetaData column = new ColumnMetaData(aColumn, ColumnType.STRING, aColumn);
        // The column belongs only to the foreign key constraint and is not added to the table; its
        // index is still expected to report this table's name.
        metadata.addForeignKeyConstraint(new ForeignKeyConstraint("dummy", column, "refTable", "refColumn", new IndexInfo(aIndexName)));
        List<IndexInfo> indexes = metadata.getForeignKeyIndexes();
        IndexInfo aIndex = indexes.get(0);
        assertEquals(aIndexName, aIndex.getIndexName());
        assertEquals(aColumn, aIndex.getColumnNames().get(0));
        assertEquals(tableName, aIndex.getTable());
    }
}
