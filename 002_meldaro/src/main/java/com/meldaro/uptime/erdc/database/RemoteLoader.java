/*
 * Template for a one-off query over a RemoteConnection: a subclass supplies the SQL text and turns
 * the ResultSet into a T. loadRemotely builds a fresh JdbcQuery whose buildResult and getSql
 * delegate back to those two methods. It then binds the query to the stored connection, runs it
 * and returns its result.
 */
package com.meldaro.uptime.erdc.database;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class RemoteLoader<T> {
    private final RemoteConnection remoteConnection;

    public RemoteLoader(final RemoteConnection remoteConnection) {
        this.remoteConnection = remoteConnection;
    }

    protected abstract String getRemoteSql();

    protected abstract T extractResultFrom(final ResultSet rs) throws SQLException;

    public T loadRemotely() {
        final JdbcQuery<T> query = new JdbcQuery<T>() {
            @Override
            protected T buildResult(final ResultSet rs) throws SQLException {
                return extractResultFrom(rs);
            }

            @Override
            public String getSql() {
                return getRemoteSql();
            }
        };
        query.setConnectorFromConnection(remoteConnection);
        return query.execute();
    }
}
