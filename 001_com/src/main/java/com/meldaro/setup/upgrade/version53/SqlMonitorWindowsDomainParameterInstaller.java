/*
 * Installs the Windows domain parameter on the "SQL Server (Basic Checks)" base.
 */
package com.meldaro.setup.upgrade.version53;

public class SqlMonitorWindowsDomainParameterInstaller extends SqlWindowsDomainParameterInstaller {

	@Override
	protected String getErdcBaseName() {
		return "SQL Server (Basic Checks)";
	}

}
