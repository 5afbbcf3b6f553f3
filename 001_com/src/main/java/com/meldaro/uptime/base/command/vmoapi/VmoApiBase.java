/*
 * Shared frame for the orchestrator API commands. execute opens a session, builds a LoaderHelper
 * over that session and the request parameters, and checks the request password. It then runs the
 * subclass's doWork and answers its number through the Reporter, or answers failure for a bad
 * password. The session is committed and closed after either branch, so anything doWork writes
 * through the shared session is saved only at that point. populateView and
 * saveViewWithMemberIdsOnly serve view commands on the same session.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.entity.EntityViewSaverDeleter;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Infrastructure Monitoring API that can be used by VMware vCenter
 * Orchestrator.
 */
public abstract class VmoApiBase extends BaseCommand {

	/**
	 * Assigned at the start of execute, so it is null until a command runs.
	 */
	protected Session session;
	protected LoaderHelper loader;
	protected Reporter report = new Reporter();
	private Logger logger = LogManager.getLogger(getClass());

	@Override
	public void execute() throws IOException {
		session = createSession();
		// The loader must exist before validateUser, which reads the user's password through it.
		setupHelper(session);
		String baseMessage = "VMware vCenter Orchestrator Web Service: ";
		if (validateUser()) {
			logExecuteMessage(baseMessage);
			executeApiCall();
		} else {
			logger.debug(baseMessage + "invalid username / password combination");
			report.answerFailure(getCommunicator());
		}
		commit();
	}

	private void logExecuteMessage(String baseMessage) {
		String parameters = buildParameterString();
		logger.debug(baseMessage + "Executing: " + getClass().getSimpleName()
				+ parameters);
	}

	/**
	 * Builds text such as " Parameters: host:web01, password:*****, " with a trailing separator;
	 * entry order follows the key set.
	 */
	private String buildParameterString() {
		Parameters parameters = getParameters();
		Set<String> parameterNames = parameters.keySet();
		StringBuilder sb = new StringBuilder();
		sb.append(" Parameters: ");
		for (String name : parameterNames) {
			String value = parameters.get(name);
			// do not log password values
			if (name.equals("password")) {
				value = "*****";
			}
			sb.append(name + ":" + value + ", ");
		}
		return sb.toString();
	}

	private void setupHelper(Session session) {
		loader = new LoaderHelper();
		loader.setSession(session);
		loader.setParameters(getParameters());
	}

	private void executeApiCall() {
		// A null result is answered as a failure rather than passed on to the
		// Answerer, so that a failed call is never reported as a valid value.
		Number result = doWork();
		if (result == null) {
			report.answerFailure(getCommunicator());
		} else {
			report.answer(getCommunicator(), result);
		}
	}

	private boolean validateUser() {
		String password = getParameters().getString("password");
		try {
			// Any exception during the lookup or check counts as an invalid password, which
			// answers failure.
			return loader.usersPassword().isValidPassword(password);
		} catch (Exception e) {
			return false;
		}
	}

	protected abstract Number doWork();

	private Session createSession() {
		return SessionManager.getSession();
	}

	/**
	 * Runs after both the success and the failure path of execute; an SQLException is logged
	 * rather than thrown.
	 */
	private void commit() {
		try {
			session.commit();
			session.close();
		} catch (SQLException e) {
			logger.error("Could not commit session");
			Debug.printStackTrace(e);
		}
	}

	protected void populateView(EntityView view) {
		EntityViewPopulator populator = new EntityViewPopulator();
		populator.setSession(session);
		populator.populate(view);
	}

	protected void saveViewWithMemberIdsOnly(EntityView newView) {
		EntityViewSaverDeleter saver = new EntityViewSaverDeleter();
		saver.setSession(session);
		saver.save(newView);
	}

}
