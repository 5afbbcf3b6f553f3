/*
 * Checks the generated INSERT text for one and for three columns against a table named
 * "tableName". It confirms comma joining without spaces and one placeholder per column.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ArchiveRowInsertBuilderTest extends TestCase {
    private ArchiveRowInsertBuilder builder;
    private ArchiveRow row;
    private List<ArchiveColumn> columns;
    private String tableName = "tableName";

    @Override
    protected void setUp() throws Exception {
        builder = new ArchiveRowInsertBuilder();
        row = new ArchiveRow();
        columns = new ArrayList<ArchiveColumn>();
        row.setTableName(tableName);
        // The row keeps this same list, so columns added later in each test show up in the built
        // statement.
        row.setColumns(columns);
    }

    public void testBuildWithOneColumn() {
        addColumn("columnName", columns);
        final String expected = "insert into " + tableName + "(columnName) values(?)";
        assertEquals(expected, builder.build(row));
    }

    public void testBuildWithThreeColumns() {
        addColumn("column1", columns);
        addColumn("column2", columns);
        addColumn("column3", columns);
        final String expected = "insert into " + tableName + "(column1,column2,column3) values(?,?,?)";
        assertEquals(expected, builder.build(row));
    }

    /**
     * Only the name is set. No type or value is needed, because the builder reads column names
     * alone.
     */
    private void addColumn(final String columnName, final List<ArchiveColumn> columns) {
        final ArchiveColumn column = new ArchiveColumn();
        final ArchiveColumnMetaData metaData = new ArchiveColumnMetaData();
        metaData.setName(columnName);
        column.setMetaData(metaData);
        columns.add(column);
    }
}
