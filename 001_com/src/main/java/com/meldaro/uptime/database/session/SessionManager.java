/*
 * Hands out sessions through one static factory, which is production by default. Tests can replace
 * it with a fake, and callers can switch it to the strict per-thread version.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

public class SessionManager {
    private static SessionFactory sessionFactory = new ProductionSessionFactory();

    public static Session getSession(){
        try {
            return sessionFactory.create();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setTestMode() {
        sessionFactory = new FakeSessionFactory();
    }

    /**
     * An existing strict factory is kept, so repeated calls do not throw away its already built
     * pool.
     */
    public static void setStrictMode() {
        if(!(sessionFactory instanceof StrictSessionFactory)) {
            sessionFactory = new StrictSessionFactory();
        }
    }
}
