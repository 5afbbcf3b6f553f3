/*
 * Wraps one JDBC connection for a unit of work. It hands out transactions on that connection and
 * notifies registered listeners after commit and after close.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.session.SessionListener;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Session {
    private final List<SessionListener> sessionListeners = new ArrayList<SessionListener>();
    private Connection connection;

    public Session(Connection connection) {
        this.connection = connection;
    }

    public Transaction beginTransaction() {
        return new Transaction(connection);
    }

    /**
     * Listeners get afterClose even when closing fails, but the connection field is cleared only
     * after a successful close, and the SQLException is rethrown unchecked.
     */
    public void close() {
        try {
            connection.close();
            connection = null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            for (final SessionListener sessionListener : sessionListeners) {
                sessionListener.afterClose();
            }
        }
    }

    public Connection connection() {
        return connection;
    }

    public void commit() throws SQLException {
        // If commit throws, the exception propagates before any listener runs, so afterCommit
        // fires only after a successful commit.
        connection.commit();
        for (final SessionListener sessionListener : sessionListeners) {
            sessionListener.afterCommit();
        }
    }

    public void addSessionListener(final SessionListener sessionListener) {
        if (sessionListener == null) {
            throw new NullPointerException("Session listener must not be null");
        }
        sessionListeners.add(sessionListener);
    }
}
