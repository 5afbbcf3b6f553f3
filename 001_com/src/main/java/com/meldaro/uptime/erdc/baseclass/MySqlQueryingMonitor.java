package com.meldaro.uptime.erdc.baseclass;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class supports running a monitor against a MySQL instance.<br>
 * Can be run as a simple port check, or by executing a SQL statement
 */
public class MySqlQueryingMonitor extends DatabaseQueryingMonitor {
	/**
	 * 3306 is the default MySQL port and is used when no port parameter is given.
	 */
	public MySqlQueryingMonitor() {
		super(3306);
	}

	/**
	 * @return connection to the MySQL instance, or null if it could not be opened.
	 */
	@Override
	public Connection getConnection() {

		MysqlDataSource source = new MysqlDataSource();
		source.setUser(this.getUsername());
		source.setPassword(this.getPassword());
		source.setPort(this.getPort());
		source.setServerName(this.getHostname());

		// Without a database name, the session connects with no default schema selected.
		if (this.getDatabase() != null) {
			source.setDatabaseName(this.getDatabase());
		}

		try {
			Connection conn;
			conn = source.getConnection();
			return conn;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
