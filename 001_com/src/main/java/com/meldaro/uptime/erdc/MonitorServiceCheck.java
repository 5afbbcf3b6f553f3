/*
 * Chooses how a service check runs: getAgentMonitor supplies the agent-command collector and
 * getWmiMonitor the WMI one, both built from the same ErdcInstance.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;

public class MonitorServiceCheck extends WmiApplicableMonitor {

	@Override
	protected UptimeAgentCollector getAgentMonitor(final ErdcInstance perfErdc,
			final TimeInterval timeout) {
		return new MonitorServiceCheckAgent(perfErdc, timeout);
	}

	@Override
	protected WmiMonitor getWmiMonitor(final ErdcInstance perfErdc) {
		return new MonitorServiceCheckWmi(perfErdc);
	}

}
