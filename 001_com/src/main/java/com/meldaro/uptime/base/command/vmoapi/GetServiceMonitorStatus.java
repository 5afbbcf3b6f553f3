/*
 * Looks up the host by hostName and the monitor by serviceName on that host, returning -1 when
 * either is missing and otherwise the report.reportState value for the monitor's mapped status.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

/**
 * Reports the status of a service monitor on a host.
 */
public class GetServiceMonitorStatus extends VmoApiBase {

    @Override
    protected Number doWork() {

        UptimeHost host = loader.loadHost();
        if (host == null) {
            return -1;
        }
        ErdcInstance monitor = loader.loadMonitor(host);
        if(monitor == null) {
            return -1;
        }
        return report.reportState(ErdcSavedState.forState(monitor.getStatus()));
    }
    
}
