/*
 * Holds a table name and the source and target column names for a copy. Every field starts null
 * and is set through the setters without checks.
 */
package com.meldaro.setup.upgrade;

public class ColumnCopyInfo {
    private String table;
    private String fromColumn, toColumn;

    public String getFromColumn() {
        return fromColumn;
    }

    public void setFromColumn(String column) {
        this.fromColumn = column;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getToColumn() {
        return toColumn;
    }

    public void setToColumn(String toColumn) {
        this.toColumn = toColumn;
    }
}
