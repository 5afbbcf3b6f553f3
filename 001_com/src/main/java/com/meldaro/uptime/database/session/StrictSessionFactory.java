/*
 * Wraps pooled connections in StrictSession, which enforces one open session per thread.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.Connection;

public class StrictSessionFactory extends RealSessionFactory {
    @Override
    public Session newSession(Connection connection) {
        return new StrictSession(connection);
    }
}
