/*
 * Tests Session against FakeConnection subclasses that count or fail their close and commit calls,
 * with SessionAdapter listeners that count callbacks. Together they pin down that close and commit
 * each reach the connection once, that afterCommit follows only a successful commit, and that
 * afterClose fires even when closing throws.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.session.SessionAdapter;
import com.meldaro.uptime.database.session.SessionListener;
import com.meldaro.uptime.test.fakes.FakeConnection;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import junit.framework.TestCase;

public class SessionTest extends TestCase {
    public void testConnectionReturnsConnection() {
        // assertSame checks that the very same object comes back, not just an equal one.
        FakeConnection connection = new FakeConnection();
        Session session = new Session(connection);
        assertSame(connection, session.connection());
    }

    public void testCloseClosesConnection() {
        final AtomicInteger closeCounter = new AtomicInteger();
        // Overrides close to count its calls instead of closing anything.
        Session session = new Session(new FakeConnection(){
            @Override
            public void close() {
                closeCounter.incrementAndGet();
            }
        });

        session.close();

        assertEquals(1, closeCounter.get());
        // A successful close also clears the session's connection reference.
        assertNull(session.connection());
    }

    public void testCommitCommitsConnection() throws SQLException {
        final AtomicInteger commitCounter = new AtomicInteger();
        Session session = new Session(new FakeConnection() {
            @Override
            public void commit() {
                commitCounter.incrementAndGet();
            }
        });

        session.commit();

        assertEquals(1, commitCounter.get());
    }

    public void testAfterCommitCalledAfterCommit() throws SQLException {
        final AtomicInteger afterCommitCounter = new AtomicInteger();
        // This listener counts afterCommit calls only.
        SessionListener listener = new SessionAdapter() {
            @Override
            public void afterCommit() {
                afterCommitCounter.incrementAndGet();
            }
        };
        Session session = new Session(new FakeConnection());
        session.addSessionListener(listener);

        session.commit();

        assertEquals(1, afterCommitCounter.get());
    }

    public void testAfterCommitNotCalledAfterFailedCommit() {
        final AtomicInteger afterCommitCounter = new AtomicInteger();
        SessionListener listener = new SessionAdapter() {
            @Override
            public void afterCommit() {
                afterCommitCounter.incrementAndGet();
            }
        };
        Session session = new Session(new FakeConnection() {
            @Override
            public void commit() throws SQLException {
                // A commit that throws must leave afterCommit uncalled, because Session.commit
                // rethrows before it notifies listeners.
                throw new SQLException();
            }
        });
        session.addSessionListener(listener);

        try {
            session.commit();
            // fail throws an Error, which the SQLException catch cannot swallow, and the empty
            // catch accepts the expected failure.
            fail("Expected SQLException");
        } catch (SQLException e) {}

        // Zero confirms that the listener loop was skipped when commit failed.
        assertEquals(0, afterCommitCounter.get());
    }

    public void testAfterCloseCalledAfterClose() {
        final AtomicInteger afterCloseCounter = new AtomicInteger();
        SessionListener listener = new SessionAdapter() {
            @Override
            public void afterClose() {
                afterCloseCounter.incrementAndGet();
            }
        };
        // The listener is added before close, so it is in the list when the finally block notifies
        // listeners.
        Session session = new Session(new FakeConnection());
        session.addSessionListener(listener);

        session.close();

        assertEquals(1, afterCloseCounter.get());
    }

    public void testAfterCloseCalledAfterFailedClose() {
        final AtomicInteger afterCloseCounter = new AtomicInteger();
        SessionListener listener = new SessionAdapter() {
            @Override
            public void afterClose() {
                afterCloseCounter.incrementAndGet();
            }
        };
        Session session = new Session(new FakeConnection() {
            @Override
            public void close() throws SQLException {
                // Closing throws a checked SQLException, which Session.close wraps in a
                // RuntimeException.
                throw new SQLException();
            }
        });
        session.addSessionListener(listener);

        try {
            session.close();
            // fail's Error escapes the RuntimeException catch below, while the expected wrapped
            // exception is caught and ignored.
            fail("Expected RuntimeException");
        } catch (RuntimeException e) {}

        // afterClose runs from Session.close's finally block, so it is counted once despite the
        // failure.
        assertEquals(1, afterCloseCounter.get());
    }
}
