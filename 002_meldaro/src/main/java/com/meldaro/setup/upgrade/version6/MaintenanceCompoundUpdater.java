/*
 * Runs three installers on the same session in a fixed order: LegacyMaintenanceIndexDropper first,
 * then UnscheduledMaintenanceProfileInstaller, then VmwareMaintenanceProfileInstaller. An
 * exception from any of them ends the loop, so the installers after it do not run.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.UnscheduledMaintenanceProfileInstaller;
import com.meldaro.setup.install.VmwareMaintenanceProfileInstaller;
import com.meldaro.uptime.database.Session;

/**
 * Runs the maintenance-related installers in order.
 */
public class MaintenanceCompoundUpdater extends Installer {
    @Override
    public void install(Session session) throws Exception {

        Installer[] updates = new Installer[] {
                new LegacyMaintenanceIndexDropper(),
                new UnscheduledMaintenanceProfileInstaller(),
                new VmwareMaintenanceProfileInstaller(),
        };

        for (Installer installer : updates) {
            installer.install(session);
        }
    }
}
