/*
 * Adds the authentication method parameter and then the Windows domain parameter to the "SQL
 * Server (Basic Checks)" base, each by running its own installer with the given session.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class SqlMonitorParameterUpdater extends Installer {

	@Override
	public void install(Session session) throws Exception {
		// If the first installer throws, the second never runs.
		addAuthenticationMethodParameter(session);
		addDomainParameter(session);
	}

	private void addAuthenticationMethodParameter(Session session)
			throws Exception {
		SqlMonitorAuthenticationMethodParameterInstaller installer = new SqlMonitorAuthenticationMethodParameterInstaller();
		installer.install(session);
	}

	private void addDomainParameter(Session session) throws Exception {
		SqlMonitorWindowsDomainParameterInstaller installer = new SqlMonitorWindowsDomainParameterInstaller();
		installer.install(session);
	}

}
