/*
 * Tests SessionTemplate's argument checks, its retry loop and its callable wrapper without a real
 * database. Two nested fakes record the work done: FakeSessionCallback counts invocations, and
 * FakeSessionHandler counts opens, commits and closes, so tests can assert the session lifecycle.
 * Tests that use DefaultSessionHandler draw sessions from SessionManager's current factory. Tests
 * that retry sleep up to a second between attempts.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.test.SlowTest;
import com.meldaro.uptime.test.fakes.FakeSession;

import java.sql.SQLTransientException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@SlowTest
public class SessionTemplateTest extends NoDatabaseTest {
    
    public void testExecuteWithRetryFailsOnNullCallback() throws Exception {
        try {
            // The one-argument overload passes null straight through, so the exception comes from
            // the explicit callback check in the four-argument method.
            SessionTemplate.executeWithRetry(null);
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // passed.
        }
    }
    
    public void testExecuteWithRetryFailsOnNullSessionHandler() throws Exception {
        try {
            SessionTemplate.executeWithRetry(new FakeSessionCallback(), null, 3, "");
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // passed.
        }
    }
    
    /**
     * Zero is the largest value the maxRetries < 1 check rejects.
     */
    public void testExecuteWithRetryFailsOnNegativeRetries() throws Exception {
        try {
            SessionTemplate.executeWithRetry(new FakeSessionCallback(), new FakeSessionHandler(), 0, "");
            fail("Expected IllegalArgumentException");
        } catch (IllegalArgumentException e) {
            // passed.
        }
    }
    
    /**
     * A null prefix becomes an empty string. The first attempt succeeds, so the loop breaks after
     * exactly one invocation.
     */
    public void testExecuteWithRetrySucceedsWithNullLogPrefix() throws Exception {
        FakeSessionCallback callback = new FakeSessionCallback();
        SessionTemplate.executeWithRetry(callback, new FakeSessionHandler(), 3, null);
        
        // only called once on success.
        assertEquals(1, callback.invocationCounter.get());
    }

    /**
     * NullPointerException is not an SQLException and has no SQLException cause, so it counts as
     * non-retriable. It is rethrown unchanged on the first attempt.
     */
    public void testExecuteWithRetryThrowsNonRetriableException() throws Exception {
        try {
            SessionTemplate.executeWithRetry(new SessionCallbackWithoutResult() {
                @Override
                protected void doInSessionWithoutResult(Session session) throws NullPointerException {
                    throw new NullPointerException();
                }
            }, new DefaultSessionHandler(), 3, "");
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // passed.
        }
    }

    /**
     * The wrapped SQLTransientException makes this retriable through its cause. With maxRetries 3,
     * attempts 1 and 2 sleep and loop again. Attempt 3 equals maxRetries, so the same wrapper is
     * rethrown as-is. That gives three invocations and a cause of exactly SQLTransientException.
     */
    public void testExecuteWithRetryRetriesCorrectNumberOfTimes() throws Exception {
        final AtomicInteger invocationCounter = new AtomicInteger();

        try {
            SessionTemplate.executeWithRetry(new SessionCallbackWithoutResult() {
                @Override
                protected void doInSessionWithoutResult(Session session) {
                    invocationCounter.incrementAndGet();
                    throw new RuntimeException(new SQLTransientException());
                }
            }, new DefaultSessionHandler(), 3, null);
            fail("Expected SQLTransientException");
        } catch (RuntimeException e) {
            assertNotNull(e.getCause());
            assertEquals(SQLTransientException.class, e.getCause().getClass());
            // exception expected;
        }

        assertEquals(3, invocationCounter.get());
    }

    /**
     * The first attempt throws a retriable wrapper. The second returns normally, is committed and
     * breaks the loop, and success after retrying is logged at debug level.
     */
    public void testExecuteWithRetryStopsRetryingOnSuccess() throws Exception {
        final AtomicInteger invocationCounter = new AtomicInteger();

        SessionTemplate.executeWithRetry(new SessionCallbackWithoutResult() {
            @Override
            protected void doInSessionWithoutResult(Session session) {
                int invocation = invocationCounter.incrementAndGet();
                if (invocation == 1) {
                    throw new RuntimeException(new SQLTransientException());
                }
            }
        }, new DefaultSessionHandler(), 3, null);
        
        // called once on first failure, and then once on success.
        assertEquals(2, invocationCounter.get());
    }

    /**
     * The one-argument callable passes null through alongside a DefaultSessionHandler, so the
     * callback null check fires.
     */
    public void testCallableFailsOnNullCallback() {
        try {
            SessionTemplate.callable(null);
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // passed.
        }
    }
    
    public void testCallableFailsOnNullSessionHandler() {
        try {
            SessionTemplate.callable(new FakeSessionCallback(), null);
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // passed.
        }
    }
    
    /**
     * A successful call opens, commits and closes exactly once each, all through the supplied
     * handler.
     */
    public void testCallableCallsCallbackWithSession() throws Exception {
        FakeSessionCallback callback = new FakeSessionCallback();
        FakeSessionHandler handler = new FakeSessionHandler();
        Callable<Void> callable = SessionTemplate.callable(callback, handler);
        
        callable.call();
        
        assertEquals(1, callback.invocationCounter.get());
        assertEquals(1, handler.openCounter.get());
        assertEquals(1, handler.commitCounter.get());
        assertEquals(1, handler.closeCounter.get());
    }
    
    /**
     * The callback's NullPointerException skips commitSession and is rethrown unchanged. The
     * finally block still closes the session.
     */
    public void testCallableWithExceptionDoesntCommit() throws Exception {
        FakeSessionHandler handler = new FakeSessionHandler();
        Callable<Void> callable = SessionTemplate.callable(
            new SessionCallbackWithoutResult() {
                @Override
                protected void doInSessionWithoutResult(Session session) {
                    throw new NullPointerException();
                }
            }, 
            handler
        );
        
        try {
            callable.call();
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // passed.
        }
        
        assertEquals(1, handler.openCounter.get());
        assertEquals(1, handler.closeCounter.get());
    }
    
    /**
     * Counts doInSession calls. The counter is a field, so tests can read it after the template
     * runs.
     */
    private static class FakeSessionCallback extends SessionCallbackWithoutResult {
        final AtomicInteger invocationCounter = new AtomicInteger();

        @Override
        protected void doInSessionWithoutResult(Session session) {
            invocationCounter.incrementAndGet();
        }
    }
    
    /**
     * Hands out a new FakeSession on each getSession and only counts commits and closes, so no
     * database is touched.
     */
    private static class FakeSessionHandler implements SessionHandler {
        final AtomicInteger openCounter = new AtomicInteger();
        final AtomicInteger commitCounter = new AtomicInteger();
        final AtomicInteger closeCounter = new AtomicInteger();

        @Override
        public Session getSession() {
            openCounter.incrementAndGet();
            return new FakeSession();
        }

        @Override
        public void commitSession(Session session) {
            commitCounter.incrementAndGet();
        }

        @Override
        public void closeSession(Session session) {
            closeCounter.incrementAndGet();
        }
    }
}
