/*
 * Adds the authentication method parameter and then the Windows domain parameter to the "SQL
 * Server Tablespace Check" base, running the two matching installers in turn on one session.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class SqlTablespaceCheckMonitorParameterUpdater extends Installer {
	
	@Override
	public void install(Session session) throws Exception {
		// If the first installer throws, the domain parameter is not added.
		addAuthenticationMethodParameter(session);
		addDomainParameter(session);
	}
	
	private void addAuthenticationMethodParameter(Session session) throws Exception {
		SqlMonitorTablespaceAuthenticationMethodParameterInstaller installer = new SqlMonitorTablespaceAuthenticationMethodParameterInstaller();
		installer.install(session);
	}
	
	private void addDomainParameter(Session session) throws Exception {
		SqlMonitorTablespaceWindowsDomainParameterInstaller installer = new SqlMonitorTablespaceWindowsDomainParameterInstaller();
		installer.install(session);
	}
	
}
