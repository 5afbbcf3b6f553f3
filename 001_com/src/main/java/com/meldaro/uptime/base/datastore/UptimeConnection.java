/*
 * Wraps one session from SessionManager and its JDBC connection. connect must run before
 * getConnection or doCommit. doDisconnect closes the connection and then the session, and clears
 * both fields.
 */
package com.meldaro.uptime.base.datastore;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.Connection;
import java.sql.SQLException;

public class UptimeConnection {
	private Connection conn = null;
	private Session session;

	public UptimeConnection() {
	}

	/**
	 * The ConnectionDefinition parameter is not used.
	 */
	public UptimeConnection(ConnectionDefinition c) {
		this();
	}

	public Connection getConnection() {
		return conn;
	}

	public void connect() {
		session = SessionManager.getSession();
		conn = session.connection();
	}

	public Session getSession() {
		return session;
	}

	public void doDisconnect() throws SQLException {
		if (conn != null) {
			conn.close();
		}
		// Clearing the fields makes a later doDisconnect skip both closes.
		conn = null;
		if (session != null) {
			session.close();
		}
		session = null;
	}

	public void doCommit() throws SQLException {
		// Commits only when auto-commit is off, since with auto-commit on each statement is
		// already committed.
		if (conn.getAutoCommit() == false) {
			conn.commit();
		}
	}
}
