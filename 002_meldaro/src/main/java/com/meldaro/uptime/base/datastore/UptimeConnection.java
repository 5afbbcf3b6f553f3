package com.meldaro.uptime.base.datastore;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Holds a database connection and the session it belongs to.
 */
public class UptimeConnection {

    private Connection conn = null;
    private Session session;

    public UptimeConnection() {
    }

    /**
     * The ConnectionDefinition parameter is not used: the connection comes from the session
     * manager.
     */
    public UptimeConnection(ConnectionDefinition c) {
        this();
    }

    /**
     * Returns the current connection.
     * 
     * @return the connection, or <code>null</code> if not connected
     */
    public Connection getConnection() {
        return conn;
    }

    /**
     * Connect to the database
     */
    public void connect() {
        // The connection comes from the session. Both must be released through doDisconnect().
        session = SessionManager.getSession();
        conn = session.connection();
    }

    public Session getSession() {
        return this.session;
    }

    /**
     * Disconnect from the database and obliterate the session
     */
    public void doDisconnect() throws SQLException {
        // The connection is closed before its owning session. The fields are nulled so
        // getConnection() reports not connected.
        if (conn != null) {
            conn.close();
        }

        conn = null;
        
        if (session != null) {
            session.close();
        }

        session = null;
    }

    /**
     * Commit only if the connection is not in auto commit mode
     * 
     * @throws SQLException
     */
    public void doCommit() throws SQLException {
        // connect() must have run first. JDBC throws SQLException if commit is called while
        // auto-commit is on.
        if (conn.getAutoCommit() == false) {
            conn.commit();
        }
    }
}
