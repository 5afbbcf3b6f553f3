/*
 * Holds one static session factory, starting with ProductionSessionFactory when the class loads,
 * and creates a new session from it on each getSession call. An SQLException from the factory is
 * wrapped in a RuntimeException. Each mode setter closes the current factory before replacing it,
 * which releases that factory's pool or other resources.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

public class SessionManager {

	private static SessionFactory sessionFactory = new ProductionSessionFactory();
	
	public static Session getSession() {
		Session session = null;
		try {
			session = sessionFactory.create();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return session;
	}
	
	public static void setTestMode() {
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		sessionFactory = new FakeSessionFactory();
	}

	public static void setProductionMode() {
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		sessionFactory = new ProductionSessionFactory();
	}

	public static void setStrictMode() {
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		sessionFactory = new StrictSessionFactory();
	}

}
