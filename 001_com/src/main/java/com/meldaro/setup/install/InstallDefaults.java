/*
 * Runs eleven installers in a fixed order against one shared session, giving each one the source
 * root and the configured database type first. main reaches install(Session) through
 * Installer.install and InstallerSaver. The order carries dependencies: ActionInstaller precedes
 * ActionProfileInstaller, and NotificationGroupInstaller precedes AlertProfileInstaller, because
 * the later ones load records by name.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.DatabaseVersionInstaller;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.Session;

import java.io.File;

public class InstallDefaults extends Installer {
    private Installer installers[];

    {
        installers = new Installer[] { new ReferenceDataInstaller(),
                new TimePeriodInstaller(), new ActionInstaller(),
                new ActionProfileInstaller(), new NavMenuInstaller(), new EntityGroupInstaller(), new UserInstaller(),
                new NotificationGroupInstaller(), new AlertProfileInstaller(),
                new ArchivePolicyInstaller(), new DatabaseVersionInstaller() };
    }

	public static void main(String[] args) throws Exception {
		InstallDefaults installer = new InstallDefaults();
        installer.install();
	}

	@Override
	public void install(Session session) throws Exception {

        // Defaults to the current working directory when no root was set.
        if (sourceRoot == null) {
            sourceRoot = new File(".");
        }
        for (Installer install : installers) {
            // Each child gets the same root and the configured database type before it runs.
            install.setSourceRoot(sourceRoot);
            install.setDatabaseType(Uptime.getStartupConfig().getConnectionDefinition().getDatabaseType());
	        // An exception from any child stops the loop, so the installers after it do not run.
	        install.install(session);
        }
	}

}
