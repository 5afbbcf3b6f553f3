/*
 * Supplies a query and its result handling to JdbcExecutor for one table's metadata, set through
 * setTableMetaData before use; getSql and doWork take the same branch on isJoinTable.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Loads the maximum primary key value of a table; join tables yield 1.
 */
public class MaxIdByTableLoader extends JdbcExecutor<Long> {

    private TableMetaData tableMetaData;

    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {
        if (tableMetaData.isJoinTable()) {
            return 1L;
        }
        ResultSet rs = stmt.executeQuery();
        // An aggregate query returns one row; on an empty table max is SQL NULL and getLong yields
        // 0, so the result is 0, not 1.
        if (rs.next()) {
            return rs.getLong(1);
        }
        return 1L;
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
