/*
 * Adapts a result-less callback to SessionCallback<Void>. The final doInSession runs the subclass
 * hook and always returns null.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

public abstract class SessionCallbackWithoutResult implements SessionCallback<Void> {

	public final Void doInSession(Session session) {
		doInSessionWithoutResult(session);
		return null;
	}

	abstract protected void doInSessionWithoutResult(Session session);

}
