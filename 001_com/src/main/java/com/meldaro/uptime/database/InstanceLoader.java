/*
 * Loads a single object by primary key. getSql selects from the metadata's table with a where
 * clause on the key column, doWork binds the id, and loadObject maps the first row. Subclasses can
 * replace the where clause and setParameters to look up by another column.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanceLoader<T> extends JdbcExecutor<T> {
    private TableMetaData<T> metaData;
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

    protected String getWhereClause() {
        return "where " + metaData.getPrimaryKey().getColumnName() + " = ?";
    }

    public T doWork(PreparedStatement stmt) throws SQLException {
        setParameters(stmt);
        return loadObject(stmt);
    }

    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, id);
    }

    public T loadObject(PreparedStatement stmt) throws SQLException {
        T result = null;
        ResultSet rs = stmt.executeQuery();
        // Only the first row is mapped; if there are no rows the result is null.
        if (rs.next()) {
            result = populateObject(rs);
        }
        rs.close();
        // The result set and the statement are both closed here, so a statement serves one load.
        stmt.close();
        return result;
    }

    protected T populateObject(ResultSet rs) throws SQLException {
        return metaData.populateObject(rs);
    }

    public void setId(Long id) {
        this.id = id;
    }


}
