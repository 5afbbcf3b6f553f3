/*
 * Supplies WmiApplicableMonitor with the Exchange 2003 collectors: an agent collector that
 * receives the timeout, and a WMI collector that does not.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorExchange2003 extends WmiApplicableMonitor {

    @Override
    protected UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval timeout) {
        return new MonitorExchange2003Agent(perfErdc, timeout);
    }

    @Override
    protected WmiMonitor getWmiMonitor(ErdcInstance perfErdc) {
        return new MonitorExchange2003Wmi(perfErdc);
    }

}
