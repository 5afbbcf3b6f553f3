/*
 * Supplies the monitor name to look for and its replacement to the MonitorRenamer base.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.upgrade.MonitorRenamer;

public class Esx3PerformanceCheckRenamer extends MonitorRenamer {
    @Override
    protected String getNewName() {
        return "ESX Workload";
    }

    @Override
    protected String getOriginalName() {
        return "ESX v3 Performance Check";
    }
}
