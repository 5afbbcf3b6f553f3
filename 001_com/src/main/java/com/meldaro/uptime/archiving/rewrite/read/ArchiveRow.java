/*
 * A table name plus an ordered column list for one archived row. getPrimaryKeyId returns the value
 * of the first column whose type name is "id", parsed as a Long, or null when no column has that
 * type.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;

import java.util.List;

public class ArchiveRow {
    private String tableName;

    private List<ArchiveColumn> columns;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public List<ArchiveColumn> getColumns() {
        return columns;
    }

    public void setColumns(final List<ArchiveColumn> columns) {
        this.columns = columns;
    }

    public Long getPrimaryKeyId() {
        for (ArchiveColumn column : columns) {
            if (column.getTypeName().equals("id")) {
                // Throws NumberFormatException if that column's value is null or not a whole
                // number.
                return new Long(column.getValue());
            }
        }
        return null;
    }
}
