/*
 * Supplies a new FakeSession on each create call instead of opening a pooled database connection.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.test.fakes.FakeSession;

import java.sql.SQLException;

public class FakeSessionFactory implements SessionFactory {
    @Override
    public Session create() throws SQLException {
        return new FakeSession();
    }
}
