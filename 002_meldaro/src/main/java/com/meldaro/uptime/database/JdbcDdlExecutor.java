/*
 * Base for DDL statements: execute(metadata) stores the metadata where the subclass's getSql can
 * read it, then runs the statement and reports success as a Boolean.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.StackLogger;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class JdbcDdlExecutor<M> extends JdbcExecutor<Boolean> {

    private M metaData;

    protected M getMetaData() {
        return metaData;
    }

    private void setMetaData(M metaData) {
        this.metaData = metaData;
    }

    public Boolean execute(M metadata) {
        setMetaData(metadata);
        return execute();
    }

    @Override
    public Boolean doWork(PreparedStatement stmt) {
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            // A failed statement is logged at debug level and reported as false, so the caller
            // never sees the SQLException.
            StackLogger.debug(this, e, "Failed to execute ddl: %s", getSql());
            return false;
        }
        return true;
    }

}
