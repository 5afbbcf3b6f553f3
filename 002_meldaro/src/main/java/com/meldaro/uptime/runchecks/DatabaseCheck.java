/*
 * Startup check that passes when a connection can be opened from the configured data source, or
 * when no data source is configured. The connection is only opened and closed, never used.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.StartupConfig;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DatabaseCheck extends AbstractCheck {

    private ConnectionDefinition connDef;

    public DatabaseCheck(StartupConfig config) {
        super(config);
    }

    @Override
    public boolean acceptable() {
        // Stored in a field so the failure log can print the connection definition.
        connDef = config.getConnectionDefinition();

        DataSource dataSource = connDef.getDataSource();

        return testDatabaseConnection(dataSource);
    }

    private boolean testDatabaseConnection(DataSource dataSource) {
        if (dataSource == null) {
            return true;
        }

        Connection conn = null;
        try {
            conn = dataSource.getConnection();
            return true;
        } catch (SQLException e) {
            StackLogger.error(this, e, "Problem establishing database connection: %s\n%s", e.getMessage(), connDef);
            return false;
        } finally {
            // A close failure is only logged as a warning; the result already decided in the try
            // block stands.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    StackLogger.warn(this, e, "Problem closing database connection: %s", e.getMessage());
                }
            }
        }
    }

}
