/*
 * Acts as a vCenter monitor whose host-system check rules come from MonitorVsphereRulesParser,
 * built from the monitor parameters and the host system name.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.MonitorHostSystemCheckRules;
import com.meldaro.uptime.erdc.perfcheck.MonitorVsphereRulesParser;

public class MonitorVsphereCheck extends AbstractVcenterMonitor {
	@Override
	protected MonitorHostSystemCheckRules getRules(Parameters parameters, String hostSystemName) {
		MonitorVsphereRulesParser rulesParser = new MonitorVsphereRulesParser(parameters, hostSystemName);
		return  rulesParser.getRules();
	}
}
