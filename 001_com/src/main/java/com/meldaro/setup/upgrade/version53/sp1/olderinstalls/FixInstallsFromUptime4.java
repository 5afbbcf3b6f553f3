/*
 * Runs three fixes for older installs in sequence on one shared session.
 */
package com.meldaro.setup.upgrade.version53.sp1.olderinstalls;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class FixInstallsFromUptime4 extends Installer {
	@Override
	public void install(Session session) throws Exception {
		Installer[] updates = new Installer[] {
			new LparSslInputRenamer(),
			new FileSystemParameterGroupRenamer(),
			new InitializeGroupMaintenanceRecursiveField(),
		};
		
		// Runs in array order; an exception from one fix propagates out of install and the later
		// fixes do not run.
		for (Installer update : updates) {
			update.install(session);
		}
	}
}
