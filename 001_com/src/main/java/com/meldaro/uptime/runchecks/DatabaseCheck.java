/*
 * Startup check that passes when a connection can be opened from the configured data source, or
 * when no data source is configured at all. acceptable() reads the connection definition again on
 * each call and keeps it in a field, so the failure log can print it. It then hands the data
 * source to the connection test.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.StartupConfig;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseCheck extends AbstractCheck {

	private Logger logger = LogManager.getLogger(DatabaseCheck.class);
	private ConnectionDefinition connDef;

	public DatabaseCheck(StartupConfig config) {
		super(config);
	}

	@Override
	public boolean acceptable() {
		connDef = config.getConnectionDefinition();
		DataSource dataSource = connDef.getDataSource();
		return testDatabaseConnection(dataSource);
	}

	private boolean testDatabaseConnection(DataSource dataSource) {
		// A null data source counts as a pass, so this check accepts configurations that define
		// none.
		if (dataSource == null) {
			return true;
		}
		Connection conn = null;
		try {
			// The connection is opened only to prove the database can be reached. The finally
			// block closes it before the true result reaches the caller.
			conn = dataSource.getConnection();
			return true;
		}
		catch (SQLException e) {
			logger.error("Problem establishing database connection: " + e.getMessage() + "\n" + connDef);
		}
		finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					logger.warn("Problem closing database connection: " + e.getMessage());
				}
			}
		}
		return false;
	}
}
