/*
 * Hooks for work after a session's commit and after its close.
 */
package com.meldaro.uptime.database.session;

public interface SessionListener {
	void afterCommit();
	void afterClose();
}
