/*
 * Wraps each pooled connection passed in by RealSessionFactory in a plain Session, with no
 * per-thread check.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.Connection;

public class ProductionSessionFactory extends RealSessionFactory {

    @Override
    public Session newSession(Connection connection) {
        return new Session(connection);
    }

}
