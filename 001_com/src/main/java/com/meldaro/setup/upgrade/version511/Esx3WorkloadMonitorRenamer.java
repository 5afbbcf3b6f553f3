/*
 * Supplies MonitorRenamer with the existing workload monitor name and its replacement, which drops
 * the version marker.
 */
package com.meldaro.setup.upgrade.version511;

import com.meldaro.setup.upgrade.MonitorRenamer;

public class Esx3WorkloadMonitorRenamer extends MonitorRenamer {

    @Override
    protected String getNewName() {
        return "ESX Workload";
    }

    @Override
    protected String getOriginalName() {
        return "ESX v3 Workload";
    }
}
