/*
 * Loads at most one object by primary key. The where clause matches the key column against the id
 * from setId, and only the first row of the result becomes an object; an empty result gives null.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanceLoader<T> extends JdbcQuery<T> {
    private final TableMetaData<T> metaData;
    private Long id;

    public InstanceLoader(TableMetaData metaData) {
        this.metaData = metaData;
    }

    public String getSql() {
        return "select * from " + metaData.getTableName() + " " + getWhereClause() + " " + getOrderByClause();
    }

    private String getOrderByClause() {
        return "";
    }

    /**
     * Subclasses can replace this clause, as ByNameLoader does. An override that uses a different
     * number or type of parameters must also override bindVariables.
     */
    protected String getWhereClause() {
        return "where " + metaData.getPrimaryKey().getColumnName() + " = ?";
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, id);
    }

    protected T buildResult(ResultSet resultSet) throws SQLException {
        if (resultSet.next()) {
            return populateObject(resultSet);
        }
        return null;
    }

    protected T populateObject(ResultSet rs) throws SQLException {
        return metaData.populateObject(rs);
    }

    public void setId(Long id) {
        this.id = id;
    }
}
