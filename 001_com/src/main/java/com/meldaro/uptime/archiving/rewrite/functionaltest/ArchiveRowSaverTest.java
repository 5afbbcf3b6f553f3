/*
 * Builds an in-memory row for the time_block table with a string name column and an object
 * recurrence_type column, then saves it through ArchiveRowSaver on a live database connection.
 * Nothing is asserted, so the test passes only if the save throws nothing.
 */
package com.meldaro.uptime.archiving.rewrite.functionaltest;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveRow;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveRowSaver;
import com.meldaro.uptime.archiving.rewrite.types.ArchiveColumnMetaDataType;
import com.meldaro.uptime.archiving.rewrite.types.ObjectType;
import com.meldaro.uptime.archiving.rewrite.types.StringType;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.SQLException;
import java.util.ArrayList;

import junit.framework.TestCase;

public class ArchiveRowSaverTest extends TestCase {
    private ArrayList<ArchiveColumn> columns;

    public void testSave() throws SQLException {
        final ArchiveRow row = new ArchiveRow();
        row.setTableName("time_block");
        columns = new ArrayList<ArchiveColumn>();
        // The row keeps this same list instance, so columns that addColumn appends after
        // setColumns still end up in the row.
        row.setColumns(columns);
        addColumn("name", new StringType(), "bogusBlock");
        addColumn("recurrence_type", new ObjectType(), "DAILY");
        final ArchiveRowSaver saver = new ArchiveRowSaver();
        saver.setRow(row);
        saver.save(new QueryDatabaseConnector<>().getConnection());
    }

    /**
     * Each column gets its own metadata object, attached before the value is set, because the
     * column's name, type name and binding all read through that metadata.
     */
    private void addColumn(final String columnName, final ArchiveColumnMetaDataType type, final String value) {
        final ArchiveColumn column = new ArchiveColumn();
        final ArchiveColumnMetaData metaData = new ArchiveColumnMetaData();
        metaData.setName(columnName);
        metaData.setTypeObject(type);
        column.setMetaData(metaData);
        column.setValue(value);
        columns.add(column);
    }
}
