/*
 * Commits on the wrapped connection and turns an SQLException into a RuntimeException, so callers
 * need no checked handling.
 */
package com.meldaro.uptime.database;

import java.sql.Connection;
import java.sql.SQLException;

public class Transaction {
    private final Connection connection;

    public Transaction(Connection connection) {
        this.connection = connection;
    }

    public void commit() {
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
