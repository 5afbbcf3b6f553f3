/*
 * Abstracts obtaining, committing and closing a session, so callers can plug in substitutes such
 * as counting fakes.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

public interface SessionHandler {
    Session getSession();

    void commitSession(Session session) throws SQLException;

    void closeSession(Session session);
}
