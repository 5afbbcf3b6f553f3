/*
 * Holds at most one session at a time. getConnection opens it from SessionManager and also
 * refreshes the connection definition. closeConnection commits, then closes and forgets the
 * session, after which a new one may be opened.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.Connection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ShareableDatabaseConnector {
    private static Logger logger = LogManager.getLogger(ShareableDatabaseConnector.class);

    private Session session;
    private ConnectionDefinition connectionDefinition;

    public Connection getConnection() {
        connectionDefinition = Uptime.getStartupConfig().getConnectionDefinition();
        // A second getConnection before closeConnection is refused rather than replacing the open
        // session.
        if (session != null)
            throw new IllegalStateException("Session already open");
        session = SessionManager.getSession();
        return session.connection();
    }

    public void closeConnection() {
        try {
            if (session != null) {
                try {
                    session.connection().commit();
                } finally {
                    // The field is cleared before close, so even a failing commit or close leaves
                    // the connector free to open again. Any failure in this method is only logged
                    // as a warning.
                    Session closing = session;
                    session = null;
                    closing.close();
                }
            }
        } catch (Exception e) {
            logger.warn("Connection close failure", e);
        }
    }

    public ConnectionDefinition getConnectionDefinition() {
        return connectionDefinition;
    }

}
