/*
 * Functional test that writes one hand-built archive row back into the database. testSave
 * describes a time_block row with two columns through addColumn, then saves it with
 * ArchiveRowSaver on the session connection from RegressionTestBase. It makes no assertions, so it
 * passes whenever save completes without throwing.
 */
package com.meldaro.uptime.archiving.rewrite.functionaltest;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveRow;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveRowSaver;
import com.meldaro.uptime.archiving.rewrite.types.ArchiveColumnMetaDataType;
import com.meldaro.uptime.archiving.rewrite.types.ObjectType;
import com.meldaro.uptime.archiving.rewrite.types.StringType;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.sql.SQLException;
import java.util.ArrayList;

public class ArchiveRowSaverTest extends RegressionTestBase {
    private ArrayList<ArchiveColumn> columns;

    public void testSave() throws SQLException {
        ArchiveRow row = new ArchiveRow();
        row.setTableName("time_block");
        columns = new ArrayList<ArchiveColumn>();
        row.setColumns(columns);
        addColumn("name", new StringType(), "bogusBlock");
        addColumn("recurrence", new ObjectType(), "DAILY");

        ArchiveRowSaver saver = new ArchiveRowSaver();
        saver.setRow(row);
        saver.save(session.connection());
    }

    /**
     * Puts the column name and type object into metadata, attaches the value, and appends the
     * column to the columns field. testSave must create that list before the first call.
     */
    private void addColumn(String columnName, ArchiveColumnMetaDataType type, String value) {
        ArchiveColumn column = new ArchiveColumn();
        ArchiveColumnMetaData metaData = new ArchiveColumnMetaData();
        metaData.setName(columnName);
        metaData.setTypeObject(type);
        column.setMetaData(metaData);
        column.setValue(value);
        columns.add(column);
    }
}
