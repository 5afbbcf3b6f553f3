/*
 * Supplies WmiApplicableMonitor with the Exchange-specific agent collector and WMI collector, both
 * built for the given performance instance.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorExchange extends WmiApplicableMonitor {

	@Override
	protected UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval timeout) {
		return new MonitorExchangeAgent(perfErdc, timeout);
	}

	@Override
	protected WmiMonitor getWmiMonitor(ErdcInstance perfErdc) {
		return new MonitorExchangeWmi(perfErdc);
	}

}
