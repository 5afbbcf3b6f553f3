/*
 * Allows at most one open session per thread. A second construction on the same thread throws,
 * with the earlier opening's stack trace attached as the cause, and close frees the thread's slot.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.Connection;

public class StrictSession extends Session {
    private static ThreadLocal theSession = new ThreadLocal();
    private static ThreadLocal<RuntimeException> theTrace = new ThreadLocal<>();

    public StrictSession(Connection connection) {
        super(connection);
        // The slot is cleared before throwing, so the next attempt on this thread can open a
        // session.
        if(theSession.get() != null) {
            theSession.set(null);
            throw new RuntimeException("Session already open", theTrace.get());
        }
        theSession.set(this);
        theTrace.set(new RuntimeException("Original session opened at:"));
    }

    public void close() {
        theSession.set(null);
        super.close();
    }
}
