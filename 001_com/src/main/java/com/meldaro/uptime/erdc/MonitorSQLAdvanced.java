/*
 * Chooses between agent-based and WMI-based SQL Server statistics collection by returning the
 * matching collector for the given performance instance.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorSQLAdvanced extends WmiApplicableMonitor {

    @Override
    protected UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval timeout) {
        return new MonitorSQLAdvancedAgent(perfErdc, timeout);
    }

    @Override
    protected WmiMonitor getWmiMonitor(ErdcInstance perfErdc) {
        return new MonitorSQLAdvancedWmi(perfErdc);
    }
}
