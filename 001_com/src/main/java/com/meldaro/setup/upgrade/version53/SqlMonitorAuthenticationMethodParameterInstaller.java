/*
 * Installs the authentication method parameter on the "SQL Server (Basic Checks)" base.
 */
package com.meldaro.setup.upgrade.version53;

public class SqlMonitorAuthenticationMethodParameterInstaller extends SqlAuthenticationMethodParameterInstaller {

	@Override
	protected String getErdcBaseName() {
		return "SQL Server (Basic Checks)";
	}

}
