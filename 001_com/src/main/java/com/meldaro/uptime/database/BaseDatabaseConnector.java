/*
 * Connector that can be pinned to one shared connection, which is returned in place of the
 * parent's connection while it is set.
 */
package com.meldaro.uptime.database;

import java.sql.Connection;

public class BaseDatabaseConnector extends ShareableDatabaseConnector {
    private Connection sharedConnection;

    @Override
    public Connection getConnection() {
        if (sharedConnection != null) {
            return sharedConnection;
        }
        return super.getConnection();
    }

    /**
     * Passing null restores the parent's behaviour.
     */
    public void setSharedConnection(Connection connection) {
        sharedConnection = connection;
    }
}
