/*
 * Holds a table name for JDBC executor subclasses. getTableName upper-cases the name when the
 * connection's database type is Oracle. Otherwise it returns the name unchanged, null included.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.JdbcExecutor;

public abstract class DatabaseMetadataLoader<T> extends JdbcExecutor<T> {
    private String tablename;

    protected String getTableName(ConnectionDefinition definition) {
        if (tablename != null && definition.getDatabaseType().isOracle()) {
            return tablename.toUpperCase();
        } else {
            return tablename;
        }
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    @Override
    public String getSql() {
        return "select * from bogus";
    }
}
