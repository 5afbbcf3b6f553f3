/*
 * Builds the DDL that adds the index described by an IndexInfo, choosing the syntax from the
 * database type that execute sets.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.metadata.IndexInfo;

import java.util.List;

public class JdbcIndexCreator extends JdbcDdlExecutor<IndexInfo> {

    @Override
    public String getSql() {
        IndexInfo info = getMetaData();
        // Oracle, SQL Server and H2 use create index, and any other type, MySQL included, falls
        // back to alter table ... add index.
        if (isOracle() || isMssql() || isH2()) {
            return buildCreateIndex(info);
        }
        return buildAlterTable(info);
    }

    private String buildAlterTable(IndexInfo info) {
        return "alter table " + info.getTable() + " add index " + info.getIndexName() + getColumnNames(info);
    }

    private String buildCreateIndex(IndexInfo info) {
        String tablespace = info.getTablespace();
        String qualifier = "";
        if (tablespace != null) {
            qualifier = tablespace + ".";
        }
        return "create index " + info.getIndexName() + " on " + qualifier + info.getTable() + getColumnNames(info);
    }

    private String getColumnNames(IndexInfo info) {
        List<String> columnNames = info.getColumnNames();
        String columnNamesWithCommas = Imploder.implode(",", columnNames);
        return " (" + columnNamesWithCommas + ")";
    }

}
