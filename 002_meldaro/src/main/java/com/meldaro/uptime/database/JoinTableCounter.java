/*
 * Counts the rows of a dependent table whose given column equals an id. The table, column and id
 * must all be set before execute.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JoinTableCounter extends JdbcQuery<Integer> {
    private String table;
    private String column;
    private Long id;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive, so a null id fails here with a NullPointerException from
        // unboxing.
        stmt.setLong(1, id);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            return rs.getInt(1);
        }
        // count(*) yields one row, so null is returned only if the driver returns none.
        return null;
    }

    @Override
    public String getSql() {
        return "select count(*) from " + table + " where " + column + "=?";
    }

    public void setDependentTable(String table) {
        this.table = table;
    }

    public void setDependentColumn(String column) {
        this.column = column;
    }

    public void setDependentId(Long id) {
        this.id = id;
    }
}
