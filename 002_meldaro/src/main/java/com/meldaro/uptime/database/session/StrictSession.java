/*
 * Allows one StrictSession open per thread. The constructor stores the session in a thread-local
 * slot, along with an exception that captures where it was opened. A second construction on the
 * same thread throws with that exception as its cause. close clears the slot.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.Connection;

public class StrictSession extends Session {

	private static ThreadLocal<StrictSession> theSession = new ThreadLocal<StrictSession>();
	private static ThreadLocal<RuntimeException> theTrace = new ThreadLocal<RuntimeException>();

	public StrictSession(Connection connection) {
		super(connection);
		if (theSession.get() == null) {
			theSession.set(this);
			theTrace.set(new RuntimeException("Original session opened at:"));
		} else {
			// The slot is cleared before throwing, so the next construction on this thread
			// succeeds.
			theSession.set(null);
			throw new RuntimeException("Session already open", theTrace.get());
		}
	}

	@Override
	public void close() {
		theSession.set(null);
		super.close();
	}
}
