package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the distinct non-null values of one id column of a table. The table and column names are
 * set by the calling code, never taken from user input, since they go into the SQL text.
 */
public class GenericIdColumnByTableLoader extends JdbcQuery<List<Long>> {
    private String tableName;
    private String columnName;

    @Override
    public String getSql() {
        // Both names must be set before this runs. distinct returns each id once, however many
        // rows hold it.
        return "select distinct " + columnName + " from " + tableName + " where " + columnName + " is not null";
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            // getLong reads SQL NULL as 0; the where clause keeps nulls out, so no false 0
            // appears.
            result.add(rs.getLong(1));
        }
        return result;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
