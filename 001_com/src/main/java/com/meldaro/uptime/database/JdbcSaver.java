/*
 * Base for JDBC savers that either insert a new object or update an existing one.
 * isObjectToSaveNew makes that choice in both getSql and doWork. So setObjectToSave must be called
 * before execute, and the object's newness must not change between the two calls.
 */
package com.meldaro.uptime.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class JdbcSaver<T> extends JdbcExecutor<T> {
    private T obj;

    protected T getObjectToSave() {
        return obj;
    }

    public String getSql() {
        if (isObjectToSaveNew())
            return getInsertStatement();

        return getUpdateStatement();
    }

    protected abstract String getUpdateStatement();

    protected abstract String getInsertStatement();

    @Override
    public T doWork(PreparedStatement stmt) throws Exception {
        T result = null;
        if (isObjectToSaveNew())
            result = doInsert(stmt);
        else
            result = doUpdate(stmt);
        stmt.close();
        return result;
    }

    /**
     * For Oracle the connector requests no generated keys, so this reads the current value of
     * HIBERNATE_SEQUENCE through a separate statement on the same connection. Other databases read
     * the driver's generated keys. The result is null when no row comes back.
     */
    protected Long getLastGeneratedKey(PreparedStatement stmt) throws SQLException {
        Long result = null;
        ResultSet rs = null;
        Statement sequenceStmt = null;
        if (isOracle()) {
            Connection conn = stmt.getConnection();
            sequenceStmt = conn.createStatement();
            rs = sequenceStmt.executeQuery("select HIBERNATE_SEQUENCE.currval last_id from dual");
        } else {
            rs = stmt.getGeneratedKeys();
        }
        if (rs.next())
            result = rs.getLong(1);
        if (sequenceStmt != null)
            sequenceStmt.close();
        return result;
    }

    public void setObjectToSave(T obj) {
        this.obj = obj;
    }

    protected abstract boolean isObjectToSaveNew();

    protected abstract T doUpdate(PreparedStatement stmt) throws Exception;

    protected abstract T doInsert(PreparedStatement stmt) throws Exception;
}
