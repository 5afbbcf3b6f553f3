/*
 * Saves one object with either an insert or an update. isObjectToSaveNew decides both the SQL that
 * getSql returns and whether doWork runs doInsert or doUpdate. The object must therefore be set
 * with setObjectToSave before execute, and its newness must not change between those two calls.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class JdbcSaver<T> extends JdbcExecutor<T> {

    private T obj;

    protected T getObjectToSave() {
        return obj;
    }

    @Override
    public String getSql() {
        if (isObjectToSaveNew()) {
            return getInsertStatement();
        } else {
            return getUpdateStatement();
        }
    }

    protected abstract String getUpdateStatement();

    protected abstract String getInsertStatement();

    @Override
    public T doWork(PreparedStatement stmt) throws Exception {
        T result = null;
        if (isObjectToSaveNew()) {
            result = doInsert(stmt);
        } else {
            result = doUpdate(stmt);
        }
        stmt.close();
        return result;
    }

    /**
     * Reads the first generated-key column as a long, and returns null when the generated-keys
     * result set has no row.
     */
    protected Long getLastGeneratedKey(PreparedStatement stmt) throws SQLException {
        ResultSet rs = null;
        try {
            rs = stmt.getGeneratedKeys();
            if (!rs.next()) {
                return null;
            }
            return rs.getLong(1);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    public void setObjectToSave(T obj) {
        this.obj = obj;
    }

    protected abstract boolean isObjectToSaveNew();

    protected abstract T doUpdate(PreparedStatement stmt) throws Exception;

    protected abstract T doInsert(PreparedStatement stmt) throws Exception;
}
