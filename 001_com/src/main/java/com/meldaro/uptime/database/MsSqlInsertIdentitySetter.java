/*
 * Issues SQL Server's "SET IDENTITY_INSERT table setting" on a connection supplied by the caller,
 * and leaves that connection open.
 */
package com.meldaro.uptime.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class MsSqlInsertIdentitySetter {
	private static Logger logger = Logger.getLogger(MsSqlInsertIdentitySetter.class);
	private Connection connection;
	private String tableName;
	private String setting;
	
	/**
	 * Returns what Statement.execute reports, which is true only when the command yields a result
	 * set. It returns false after an SQLException, which is logged rather than thrown. The
	 * connection, table name and setting must all be set first.
	 */
	public boolean execute() {
		boolean result = false;
		Statement stmt;
		try {
			stmt = connection.createStatement();
			result = stmt.execute(getCommand(tableName, setting));
			stmt.close();
		} catch (SQLException e) {
			logger.error("Failure setting identity insert", e);
		}
		
		return result;
	}

	private String getCommand(String tableName, String setting) {
		return "SET IDENTITY_INSERT " + tableName + " " + setting;
	}

	public void setConnection(Connection conn) {
		connection = conn;
	}
	
	public void setSetting(String setting) {
		this.setting = setting;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
