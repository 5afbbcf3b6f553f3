/*
 * Gets sessions from SessionManager and null-guards commit and close, so callers may pass a
 * session that never opened.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

public class DefaultSessionHandler implements SessionHandler {
    @Override
    public Session getSession() {
        // Each call creates a new session from whatever factory SessionManager holds at that
        // moment.
        return SessionManager.getSession();
    }

    @Override
    public void commitSession(Session session) throws SQLException {
        if (session != null) {
            session.commit();
        }
    }

    @Override
    public void closeSession(Session session) {
        if (session != null) {
            session.close();
        }
    }
}
