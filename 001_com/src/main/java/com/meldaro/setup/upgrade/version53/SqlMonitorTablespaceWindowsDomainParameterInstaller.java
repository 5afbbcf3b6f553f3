/*
 * Installs the Windows domain parameter on the "SQL Server Tablespace Check" base.
 */
package com.meldaro.setup.upgrade.version53;

public class SqlMonitorTablespaceWindowsDomainParameterInstaller extends SqlWindowsDomainParameterInstaller {

	@Override
	protected String getErdcBaseName() {
		return "SQL Server Tablespace Check";
	}

}
