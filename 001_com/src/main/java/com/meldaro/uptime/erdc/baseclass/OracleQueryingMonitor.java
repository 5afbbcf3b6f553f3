/*
 * Oracle variant of the database monitor. It adds a sid parameter, empty by default, and opens
 * connections through a ConnectionDefinition data source, using port 1521 by default. A
 * SQLException while connecting is logged and returned as null, which the base class reports as
 * CRIT.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class OracleQueryingMonitor extends DatabaseQueryingMonitor {

	private String sid = "";

	public OracleQueryingMonitor() {
		super(1521);
	}

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		// Read after the base parameters, so the shared parameters object is already loaded.
		String value = parameters.getStringParameter("sid");
		if (value != null) {
			setSid(value);
		}
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public Connection getConnection() throws SQLException, ClassNotFoundException {
		try {
			Connection conn = getOracleConnection();
			return conn;
		} catch (SQLException e) {
			Debug.printStackTrace(e);
			return null;
		}
	}

	private Connection getOracleConnection() throws SQLException {
		ConnectionDefinition connectionDefinition = new ConnectionDefinition("driver", "oracle",
				this.getHostname(),
				this.getPort(), this.getSid(), this.getUsername(), this.getPassword());

		DataSource dataSource = connectionDefinition.getDataSource();
		// The login timeout takes whole seconds, so the monitor timeout is converted with
		// asSeconds.
		dataSource.setLoginTimeout(getMonitorTimeout());
		return dataSource.getConnection();
	}

	private int getMonitorTimeout() {
		return this.getTimeout().asSeconds();
	}
}
