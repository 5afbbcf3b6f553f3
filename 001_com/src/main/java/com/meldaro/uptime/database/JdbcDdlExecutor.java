/*
 * Runs one DDL statement through the JdbcExecutor pipeline and reports success as a Boolean rather
 * than throwing. execute(M) stores the metadata first, so the subclass's getSql can build the
 * statement from it.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public abstract class JdbcDdlExecutor<M> extends JdbcExecutor<Boolean> {
    private static Logger logger = Logger.getLogger(JdbcDdlExecutor.class);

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
            logger.debug("Failed to execute ddl: " + getSql(), e);
            return false;
        }
        return true;
    }
}
