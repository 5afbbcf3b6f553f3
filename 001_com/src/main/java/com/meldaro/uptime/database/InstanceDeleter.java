/*
 * Deletes one row by primary key. The SQL names the metadata's table and key column, and doWork
 * binds the id and runs the update.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class InstanceDeleter<T> extends JdbcExecutor<Boolean> {

    private TableMetaData<T> metaData;
    private Long id;

    public InstanceDeleter(TableMetaData metaData) {
        this.metaData = metaData;
    }

    @Override
    public String getSql() {
        return "delete from " + metaData.getTableName() + " where " + metaData.getPrimaryKey().getColumnName() + " = ?";
    }

    public Boolean doWork(PreparedStatement stmt) throws SQLException {
        setParameters(stmt);
        // SQL errors from the update are rethrown unchecked; otherwise the result is true.
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // The id must be set before execution; a null id fails on unboxing.
        stmt.setLong(1, id);
    }

    public void setMetaData(TableMetaData<T> metaData) {
        this.metaData = metaData;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
}
