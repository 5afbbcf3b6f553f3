/*
 * Hands out sessions over connections from a pooled data source that is built lazily on the first
 * create call. That first call registers the Oracle and jTDS JDBC drivers, takes the pooled data
 * source from the startup connection definition and applies the configured pool tuning. Each
 * create then borrows a connection, turns auto-commit off and lets the subclass wrap it in its own
 * Session type.
 */
package com.meldaro.uptime.database.session;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.ConnectionPoolTuning;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.Session;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.sourceforge.jtds.jdbc.Driver;

import oracle.jdbc.OracleDriver;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class RealSessionFactory implements SessionFactory {
    private static final Logger logger = LogManager.getLogger(RealSessionFactory.class);
    private ComboPooledDataSource ds;

    /**
     * Synchronized so that threads racing on the first create build the pool only once; later
     * calls find ds set and do nothing.
     */
    private synchronized void init() {
        if(ds == null){
            initializeMonitorDBDrivers();
            initializeConfiguration();
        }
    }

    private void initializeMonitorDBDrivers() {
        try {
            DriverManager.registerDriver(new OracleDriver());
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            logger.error("Error registering monitor db drivers", e);
        }
    }

    private void initializeConfiguration() {
        StartupConfig uptimeConfig = Uptime.getStartupConfig();
        ConnectionDefinition connectionDefinition = Uptime.getConnectionDefinition();
        ConnectionPoolTuning poolTuning = uptimeConfig.getConnectionTuning();
        ds = connectionDefinition.getPooledDataSource();
        poolTuning.tune(ds);
    }

    public Session create() throws SQLException {
        init();
        Connection connection = ds.getConnection();
        // With auto-commit off, statements on this connection are not committed one by one.
        connection.setAutoCommit(false);
        return newSession(connection);
    }

    protected abstract Session newSession(Connection connection);
}
