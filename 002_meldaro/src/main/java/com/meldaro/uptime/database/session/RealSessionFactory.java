/*
 * Builds sessions on a c3p0 pooled data source. The constructor first registers the JDBC drivers,
 * then takes the pooled data source from the startup connection definition and applies the
 * configured pool tuning to it. create borrows a pooled connection, turns off auto-commit and
 * passes it to the subclass's newSession. close shuts the pool down.
 */
package com.meldaro.uptime.database.session;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.ConnectionPoolTuning;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.Session;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.OracleDriver;

public abstract class RealSessionFactory implements SessionFactory {
	private ComboPooledDataSource ds;

	public RealSessionFactory() {
		initializeMonitorDBDrivers();
		initializeConfiguration();
	}

	/**
	 * A registration failure is logged and not thrown, so construction continues, but any drivers
	 * after the failing one in this block are not registered.
	 */
	private void initializeMonitorDBDrivers() {
		try {
			DriverManager.registerDriver(new OracleDriver());
			DriverManager.registerDriver(new net.sourceforge.jtds.jdbc.Driver());
			DriverManager.registerDriver(new org.h2.Driver());
		} catch (SQLException e) {
			StackLogger.error(this, e, "Error registering monitor db drivers.");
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
		Connection connection = ds.getConnection();
		// With auto-commit off, work stays uncommitted until the session is committed explicitly.
		connection.setAutoCommit(false);
		return newSession(connection);
	}
	
	public void close() {
		if (ds != null) {
			ds.close();
		}
	}
	
	abstract protected Session newSession(Connection connection);
}
