/*
 * Checks a Sybase server either with a bare socket probe, a plain connection, or a SQL query whose
 * result must contain a match string. monitor() picks one of these three paths from the base-class
 * flags and always closes any connection it opened. getConnection() builds a jTDS Sybase JDBC URL
 * from host, port and optional database, and returns null instead of throwing when the connect
 * fails.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.DatabaseQueryingMonitor;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

public class MonitorSybase extends DatabaseQueryingMonitor {

    private static final Logger logger = Logger.getLogger(MonitorSybase.class);

	public MonitorSybase() {
		super(7100);
		setMessage("");
	}

	@Override
	protected void monitor() throws Exception {
		Connection conn = null;
		try {
			// easy initial check
			if (isDoSimpleCheck()) {
				if(doSimpleSocketConnectionCheck()) {
					setResultStatus(ErdcTransientState.TBD, "Sybase responded on port " + getPort());
				}
				return;
			}

			conn = this.getDbConnection();
			
			// A null connection means the connect already failed, so no result is set here.
			if (conn == null)
				return;

			if (!this.isUseScript()) {
				setResultStatus(ErdcTransientState.TBD, "Connected to Sybase server on port " + getPort());
			} else {
				Statement stmt = conn.createStatement();

				// convert speech marks to single quotes and drop semicolons
				scriptString = scriptString.replace('"', '\'');
				scriptString = scriptString.replace(';', ' ');
				scriptString = scriptString.trim();

				System.out.println("about to run sql: " + scriptString);

				ResultSet rs = stmt.executeQuery(scriptString);

				// CRIT is set first as the default, so only a matching row can turn the result
				// into OK.
				setResultStatus(ErdcTransientState.CRIT, "No matches in result");
				if (checkResultForMatch(rs)) {
					setResultStatus(ErdcTransientState.OK, "'" + matchString + "'" + " was found in result.");
				} 

				stmt.close();
			}
		} finally {
			// A failure while closing overrides any earlier result with CRIT, even after a
			// successful match.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				logger.warn("Could not close connection to database", e);
				setResultStatus(ErdcTransientState.CRIT, "Could not close connection to database");
			}
		}
	}

	@Override
	public Connection getConnection() {
		Connection connection = null;

		Properties connInfo = new Properties();

		// User and password are added only when set, so a null value is never put into the
		// Properties.
		if (this.getUsername() != null) {
			connInfo.put("user", this.getUsername());
		}

		if (this.getPassword() != null) {
			connInfo.put("password", this.getPassword());
		}

		// let's build the URL...
		String serverUrl = "jdbc:jtds:sybase://" + this.getHostname() + ":" + this.getPort();

		if (this.getDatabase() != null && this.getDatabase().length() > 0) 
		{
			serverUrl += "/" + this.getDatabase();
		}

		Driver d = new net.sourceforge.jtds.jdbc.Driver();

		try {
			connection = d.connect(serverUrl, connInfo);
			return connection;
		} catch (SQLException e) {
			logger.warn("Could not connect to Sybase database", e);
			return null;
		}
	}
}
