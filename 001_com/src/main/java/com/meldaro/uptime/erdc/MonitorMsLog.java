/*
 * Supplies the base class with factory methods for the two event-log checkers: one driven by agent
 * commands, the other by WMI queries, both built for the same instance.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorMsLog extends WmiApplicableMonitor {

    protected UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval agentCommandsTimeout) {
        return new MonitorMsLogAgent(perfErdc, agentCommandsTimeout);
    }

    protected WmiMonitor getWmiMonitor(ErdcInstance perfErdc) {
        return new MonitorMsLogWmi(perfErdc);
    }
}
