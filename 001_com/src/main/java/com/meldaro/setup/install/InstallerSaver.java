/*
 * Adapts an Installer to a Saver: save(Session) runs the installer with the given session and
 * rethrows any exception wrapped in a RuntimeException. setInstaller must be called first.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class InstallerSaver extends Saver {

	private Installer installer;

	@Override
	public void save(Session session) {
		try {
			installer.install(session);
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
	}

	public void setInstaller(Installer installer) {
		this.installer = installer;
	}

}
