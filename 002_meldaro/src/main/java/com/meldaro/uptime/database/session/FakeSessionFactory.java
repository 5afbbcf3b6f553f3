/*
 * Returns a new FakeSession on every create call and holds no resources, so close does nothing.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.test.fakes.FakeSession;

import java.sql.SQLException;

public class FakeSessionFactory implements SessionFactory {
	
	public FakeSessionFactory() {
		// no-op
	}

	public Session create() throws SQLException {
		return new FakeSession();
	}

	public void close() {
		// no-op
	}

}
