/*
 * Runs the configuration monitor of one host on demand and returns a status message for the user.
 * The host id must be set through setHostId before a run. The no-argument form opens its own
 * session and commits and closes it even when the run fails; the session form leaves commit and
 * close to the caller. A host without a configuration monitor, or a run that throws, yields a
 * message, and the exception is logged with the host name and id.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.erdc.instance.ConfigurationErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.helper.ERDCRunner;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.sql.SQLException;

public class ErdcConfigurationRunner {

	private Long hostId;

	public String runConfigurationErdc(Session session) {
		ErdcInstanceWrapper configurationErdc = getConfigurationErdc(session, hostId);
		if (configurationErdc == null) {
			return "Chosen system does not have a configuration monitor.";
		}
		ERDCRunner runner = new ERDCRunner(configurationErdc);
		try {
			ErdcRunResult result = runner.call();
			// The result is saved within the given session; it is committed only when the owner of
			// the session commits.
			result.saveResult(session);
		} catch (Exception e) {
			String displayNameAndId = configurationErdc.getHostDisplayName() + " (" + hostId + ")";
			StackLogger.error(this, e, "Error while scanning configuration for: %s", displayNameAndId);
			// The failure message starts with "ERR", which sets it apart from the other two
			// messages.
			return "ERR Configuration rescanning failed.";
		}
		return "Configuration rescanning completed.";
	}

	public String runConfigurationErdc() {
		Session session = SessionManager.getSession();

		try {
			return runConfigurationErdc(session);
		} finally {
			commitSession(session);
		}
	}

	private void commitSession(Session session) {
		try {
			session.commit();
		} catch (SQLException e) {
			// A failed commit is only logged; the session is still closed in the finally.
			StackLogger.error(this, e, "SQL error on database commit.");
		} finally {
			session.close();
		}
	}

	private ErdcInstanceWrapper getConfigurationErdc(Session session, Long hostId) {
		ConfigurationErdcInstanceByEntityLoader loader = new ConfigurationErdcInstanceByEntityLoader();
		loader.setEntityId(hostId);
		loader.setConnectorFromSession(session);
		ErdcInstance configurationErdc = loader.execute();
		if (configurationErdc == null) {
			return null;
		}

		return new ErdcInstanceWrapper(configurationErdc);
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}
}
