/*
 * Supplies MonitorRenamer with the agent monitor's current name and the new name it takes after
 * the upgrade.
 */
package com.meldaro.setup.upgrade.version511;

import com.meldaro.setup.upgrade.MonitorRenamer;

public class UptimeAgentMonitorRenamer extends MonitorRenamer {

    @Override
    protected String getNewName() {
        return "up.time Agent";
    }

    @Override
    protected String getOriginalName() {
        return "Uptime Agent";
    }

}
