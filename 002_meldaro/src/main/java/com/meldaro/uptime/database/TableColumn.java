package com.meldaro.uptime.database;

/**
 * Names one column of one table, for the statements that work on a single column such as
 * BulkDeleter and RowExistenceChecker.
 *
 * @param <T> the java type of the column's value
 */
public class TableColumn<T> {
    /**
     * T only types the column; no field holds a value of it.
     */
    public final String table;
    public final String column;

    public TableColumn(String table, String column) {
        this.table = table;
        this.column = column;
    }

    @Override
    public String toString() {
        return table + "." + column;
    }
}
