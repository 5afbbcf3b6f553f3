/*
 * Base for JdbcExecutor tasks that read JDBC DatabaseMetaData about one table. The table name is
 * stored on the instance through setTablename and must be set before execution.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.JdbcExecutor;

public abstract class DatabaseMetadataLoader<T> extends JdbcExecutor<T> {
    private String tablename;

    /**
     * Oracle gets the name upper-cased; other databases, and a null name, pass through unchanged.
     */
    protected String getTableName(ConnectionDefinition definition) {
        if (tablename == null) {
            return tablename;
        }

        if (definition.getDatabaseType().isOracle()) {
            return tablename.toUpperCase();
        } else {
            return tablename;
        }
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * Doesnt matter, we're using DatabaseMetaData not prepared statement sql.
     */
    public String getSql() {
        return "select 1";
    }
}
