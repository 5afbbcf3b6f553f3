/*
 * Query that finds the largest primary key value of one table, run through JdbcQuery's execute
 * after setTableMetaData has been called.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MaxIdByTableLoader extends JdbcQuery<Long> {

    private TableMetaData tableMetaData;

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // Join tables have no single key column; their rows are not read and 1 is reported.
        if (tableMetaData.isJoinTable()) return 1l;

        if (rs.next()) {
            return rs.getLong(1);
        } else {
            return 1l;
        }
    }

    @Override
    public String getSql() {
        String table = tableMetaData.getTableName();

        if (tableMetaData.isJoinTable()) {
            return "select * from " + table;
        }

        String pkColumn = tableMetaData.getPrimaryKey().getColumnName();

        return "select max(" + pkColumn + ") from " + table;
    }

    public void setTableMetaData(TableMetaData tableMetaData) {
        this.tableMetaData = tableMetaData;
    }
}
