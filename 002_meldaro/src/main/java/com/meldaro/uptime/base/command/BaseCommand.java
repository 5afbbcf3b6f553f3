/*
 * Base class for commands, holding the user, communicator and parameters set by the caller. It
 * also holds a database session that getSession opens on first use. commitSession commits and then
 * closes that session, and closeSession only closes it; both do nothing if no session was ever
 * opened.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.SQLException;

public abstract class BaseCommand implements UptimeCommand {
	private Answerer communicator;
	protected Parameters params;

	private String user = null;
	private Session session;

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getUser() {
		return user;
	}

	protected void closeSession() {
		if (isSessionSet()) {
			this.session.close();
		}
	}

	protected Session getSession() {
		// Opens the session on first use only; later calls return the same session.
		if (!isSessionSet()) {
			session = SessionManager.getSession();
		}
		return session;
	}

	protected void commitSession() {
		if (!isSessionSet()) {
			return;
		}
		try {
			session.commit();
		} catch (SQLException e) {
			// A failed commit is logged and rethrown unchecked, so callers learn the work was
			// lost.
			StackLogger.error(this, e, "Could not commit session.");
			throw new IllegalStateException("Could not commit session.", e);
		} finally {
			// Closes the session after both a successful and a failed commit.
			session.close();
		}
	}

	private boolean isSessionSet() {
		return session != null;
	}

	// The password is not used by commands.
	@Override
	public void setPassword(String password) {
	}

	@Override
	public void setCommunicator(Answerer communicator) {
		this.communicator = communicator;
	}

	protected Answerer getCommunicator() {
		return communicator;
	}

	@Override
	public void setParameters(Parameters params) {
		this.params = params;
	}

	@Override
	public Parameters getParameters() {
		return params;
	}
}
