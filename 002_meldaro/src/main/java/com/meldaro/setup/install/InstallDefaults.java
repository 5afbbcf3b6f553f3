/*
 * Seeds a new database by running a fixed list of installers one after another on a single
 * session. main builds the object and calls the inherited no-argument install.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.DatabaseVersionInstaller;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.Session;

import java.io.File;

public class InstallDefaults extends Installer {

    /**
     * The array order is the run order. For example, UserInstaller comes before
     * NotificationGroupInstaller, which loads the admin and sample users by name. Moving an entry
     * changes what earlier rows a later installer can find.
     */
    private final Installer[] installers = new Installer[] {
            new ReferenceDataInstaller(),
            new TimePeriodInstaller(),
            new UnscheduledMaintenanceProfileInstaller(),
            new VmwareMaintenanceProfileInstaller(),
            new ActionInstaller(),
            new ActionProfileInstaller(),
            new NavMenuInstaller(),
            new EntityGroupInstaller(),
            new UserInstaller(),
            new NotificationGroupInstaller(),
            new AlertProfileInstaller(),
            new ArchivePolicyInstaller(),
            new DatabaseVersionInstaller()
    };

    public static void main(String[] args) throws Exception {
        final InstallDefaults installer = new InstallDefaults();
        installer.install();
    }

    @Override
    public void install(Session session) throws Exception {
        // With no source root set, the working directory is used, so file-reading installers such
        // as NavMenuInstaller resolve their scripts against it.
        if (sourceRoot == null) {
            sourceRoot = new File(".");
        }
        // Each installer receives the same source root and the configured database type; an
        // exception from any one stops the rest.
        for (Installer install : installers) {
            install.setSourceRoot(sourceRoot);
            install.setDatabaseType(Uptime.getStartupConfig().getConnectionDefinition().getDatabaseType());
            install.install(session);
        }
    }
}
