/*
 * Pooled session factory that wraps each borrowed connection in a TimedSession.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TimedSession;

import java.sql.Connection;

public class TimedSessionFactory extends RealSessionFactory {
	@Override
	protected Session newSession(Connection connection) {
		return new TimedSession(connection);
	}
}
