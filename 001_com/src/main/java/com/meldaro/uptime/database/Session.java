/*
 * Wraps one JDBC connection. Transactions created from it commit on that same connection, and
 * beginTransaction issues no SQL itself.
 */
package com.meldaro.uptime.database;

import java.sql.Connection;
import java.sql.SQLException;

public class Session {
    private Connection connection;

    public Session(Connection connection) {
        this.connection = connection;
    }



    public Transaction beginTransaction() {
        return new Transaction(connection);
    }

    /**
     * An SQLException becomes a RuntimeException. After a successful close, connection() returns
     * null.
     */
    public void close() {
        try {
            connection.close();
            connection = null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Connection connection() {
        return connection;
    }

    public void commit() throws SQLException {
        connection.commit();
    }
}
