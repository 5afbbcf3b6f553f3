package com.meldaro.uptime.database.session;

/**
 * Empty versions of both listener hooks, so subclasses override only what they need.
 */
public abstract class SessionAdapter implements SessionListener {
	public void afterCommit() {
		// no-op
	}

	public void afterClose() {
		// no-op
	}
}
