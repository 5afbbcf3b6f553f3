/*
 * Chooses between agent-based and WMI-based process checks by returning a process-check collector
 * of each kind for the given performance instance.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorProcessCheck extends WmiApplicableMonitor {

    @Override
    protected UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval timeout) {
        return new MonitorProcessCheckAgent(perfErdc, timeout);
    }

    @Override
    protected WmiMonitor getWmiMonitor(ErdcInstance perfErdc) {
        return new MonitorProcessCheckWmi(perfErdc);
    }

}
