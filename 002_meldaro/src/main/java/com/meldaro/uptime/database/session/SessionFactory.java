/*
 * Contract for creating database sessions and releasing whatever the factory holds.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

public interface SessionFactory {
	public Session create() throws SQLException;
	public void close();
}
