/*
 * Opens an UptimeConnection and then disconnects it in a finally block, logging a debug message if
 * disconnecting throws SQLException.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.datastore.UptimeConnection;

import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/** A simple example of how to use the Connection classes.
 */
public class DBConnectionTestApp {
	public static void main(String[] args) {
		UptimeConnection conn = new UptimeConnection();
		
		try {
			// An unchecked exception from connect still propagates, but only after the finally
			// block has tried to disconnect.
			conn.connect();
		} finally {
			try {
				conn.doDisconnect();
			} catch (SQLException e) {
				Logger logger = LogManager.getLogger(DBConnectionTestApp.class);
				logger.debug("can't disconnect");
			}
		}
	}
}
