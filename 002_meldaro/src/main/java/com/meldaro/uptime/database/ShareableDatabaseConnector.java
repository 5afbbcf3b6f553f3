package com.meldaro.uptime.database;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.Connection;

/**
 * <p>A connector that shares a single session from SessionManager.</p>
 * <p>The session is opened once by getConnection() and committed and closed by closeConnection().</p>
 *
 */
public class ShareableDatabaseConnector {

    private Session session;
    private ConnectionDefinition connectionDefinition;

    /**
     * Each instance holds at most one session at a time. A second call without a close throws, and
     * the definition is refreshed before that check.
     */
    public Connection getConnection() {
        connectionDefinition = Uptime.getStartupConfig().getConnectionDefinition();

        if (session != null) {
            throw new IllegalStateException("Session already open");
        }

        session = SessionManager.getSession();
        return session.connection();
    }

    /**
     * Commits, then closes. A failed commit is logged and rethrown, and the finally block still closes the
     * session.
     */
    public void closeConnection() {
        try {
            if (session != null) {
                session.connection().commit();
            }
        } catch (Exception e) {
            StackLogger.warn(this, e, "Connection close failure.");
            throw new IllegalStateException("Connection close failure.", e);
        } finally {
            if (session != null) {
                session.close();
                session = null;
            }
        }
    }

    public ConnectionDefinition getConnectionDefinition() {
        return connectionDefinition;
    }
}
