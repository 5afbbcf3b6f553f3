/*
 * Reports the status of a monitor found on a loaded host, converting it through ErdcSavedState.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;

public class GetServiceMonitorStatus extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        UptimeHost host = loader.loadHost();
        if (host == null) {
            // Returns -1 when either the host or its monitor is missing, without going through
            // report.
            return -1;
        }
        ErdcInstance monitor = loader.loadMonitor(host);
        if (monitor == null) {
            return -1;
        }
        return report.reportState(ErdcSavedState.forState(monitor.getStatus()));
    }

}
