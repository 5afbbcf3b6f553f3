/*
 * Installs the authentication method parameter on the "SQL Server Tablespace Check" base.
 */
package com.meldaro.setup.upgrade.version53;

public class SqlMonitorTablespaceAuthenticationMethodParameterInstaller extends
		SqlAuthenticationMethodParameterInstaller {

	@Override
	protected String getErdcBaseName() {
		return "SQL Server Tablespace Check";
	}

}
