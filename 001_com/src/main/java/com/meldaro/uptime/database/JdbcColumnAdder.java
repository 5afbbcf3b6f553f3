/*
 * Adds one column to an existing table with "alter table <table> add <definition>", where the
 * definition is generated for the current database's dialect.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

public class JdbcColumnAdder extends JdbcDdlExecutor<ColumnMetaData> {

    @Override
    public String getSql() {
        return buildAlterTable(getMetaData());
    }

    private String buildAlterTable(ColumnMetaData column) {
        return "alter table " + column.getTableName() + " add " + column.generateColumnDefinition(getDatabaseType().getDialect());
    }
}
