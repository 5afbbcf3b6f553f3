/*
 * Base for queries that yield a single number: only the first row is read, through getNumber, and
 * an empty result gives null; subclasses supply the SQL.
 */
package com.meldaro.uptime.erdc.database;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class GenericNumberQuery<T extends Number> extends RemoteLoader<T> {
    public GenericNumberQuery(final RemoteConnection connection) {
        super(connection);
    }

    @Override
    protected T extractResultFrom(final ResultSet rs) throws SQLException {
        T result = null;
        if (rs.next()) {
            result = getNumber(rs);
        }
        return result;
    }

    protected abstract T getNumber(final ResultSet rs) throws SQLException;
}
