/*
 * Shared fixture for the generator tests. It sets up a table named "tableName" with a LONG primary
 * key "id", one column "columnName" created from a name only, and one foreign key from that column
 * to referenceTable.referenceColumn. Subclasses call super.setUp and then assign generator.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import junit.framework.TestCase;

public class CreateTableGeneratorTestBase extends TestCase {
    protected ColumnMetaData column;
    protected ColumnMetaData primaryKey;
    protected TableMetaData<Object> metaData;
    protected String tableName = "tableName";
    protected CreateTableGenerator generator;
    protected ForeignKeyConstraint constraint;

    @Override
    protected void setUp() throws Exception {
        setupMetaData();
    }

    private void setupMetaData() {
        // TableMetaData is subclassed anonymously to supply createRowObject, which the generator
        // code shown never calls.
        metaData = new TableMetaData<Object>() {
            @Override
            protected Object createRowObject() {
                return new Object() {
                };
            }
        };
        primaryKey = new ColumnMetaData("id", ColumnType.LONG);
        metaData.setPrimaryKey(primaryKey);
        metaData.setTableName(tableName);
        column = new ColumnMetaData("columnName");
        metaData.addColumn(column);
        constraint = new ForeignKeyConstraint("constraintName", column, "referenceTable", "referenceColumn");
        metaData.addForeignKeyConstraint(constraint);
    }

}
