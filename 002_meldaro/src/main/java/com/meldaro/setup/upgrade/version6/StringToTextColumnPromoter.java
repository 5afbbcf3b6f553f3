/*
 * Turns a column into a TEXT column in two passes. execute first copies the column into a new text
 * column named tempColumn and drops the original. It then copies tempColumn into a freshly created
 * text column with the original name and drops tempColumn. Each pass runs create, copy and delete
 * in that order, so no column is removed before its data has been copied.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.RenamedColumnDataCopier;
import com.meldaro.uptime.database.JdbcColumnAdder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Moves the column's data into a temporary text column and drops the original, then recreates
 * the column as text and moves the data back.
 */
public class StringToTextColumnPromoter {

    private final String tableName;
    private final String columnName;

    public StringToTextColumnPromoter(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    /**
     * The second call reverses the names, so the table ends with the original column name but TEXT
     * type. This requires that the table has no column named tempColumn beforehand.
     */
    public void execute(Session session) throws Exception {
        renameColumn(session, columnName, "tempColumn");
        renameColumn(session, "tempColumn", columnName);
    }

    private void renameColumn(Session session, String fromColumn, String toColumn) throws Exception {
        createColumn(session, toColumn);
        copyData(session, fromColumn, toColumn);
        deleteColumn(session, fromColumn);
    }

    private void deleteColumn(Session session, String column) throws Exception {
        TableColumnDropper droppper = new TableColumnDropper(tableName, column);
        droppper.install(session);
    }

    private void copyData(Session session, String fromColumn, String toColumn) throws Exception {
        RenamedColumnDataCopier copier = new RenamedColumnDataCopier();
        copier.addColumnToCopy(tableName, fromColumn, toColumn);
        copier.install(session);
    }

    private void createColumn(Session session, String column) {
        JdbcColumnAdder adder = new JdbcColumnAdder();
        adder.setConnectorFromSession(session);

        adder.execute(buildTempColumn(column));
    }

    private ColumnMetaData buildTempColumn(String column) {
        // Both the temporary column and the recreated column are built from this definition, which
        // is why the final column is TEXT.
        ColumnMetaData tempColumn = new ColumnMetaData(column, ColumnType.TEXT);
        tempColumn.setTableName(tableName);
        return tempColumn;
    }
}
