/*
 * Supplies the two IIS collectors to WmiApplicableMonitor through factory methods. MonitorIISAgent
 * reads agent output, and MonitorIISWmi samples WMI counters.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorIIS extends WmiApplicableMonitor {
    @Override
    protected UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval timeout) {
        return new MonitorIISAgent(perfErdc, timeout);
    }

    @Override
    protected WmiMonitor getWmiMonitor(ErdcInstance perfErdc) {
        return new MonitorIISWmi(perfErdc);
    }
}
