/*
 * VCenter host-system check whose rules come from MonitorHostSystemCheckRulesParser applied to the
 * monitor parameters. Everything else is left to AbstractVcenterMonitor.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.MonitorHostSystemCheckRules;
import com.meldaro.uptime.erdc.perfcheck.MonitorHostSystemCheckRulesParser;

public class MonitorHostSystemCheck extends AbstractVcenterMonitor {

    @Override
    protected MonitorHostSystemCheckRules getRules(Parameters parameters, String entityName) {
        MonitorHostSystemCheckRulesParser rulesParser = new MonitorHostSystemCheckRulesParser(parameters);
        return rulesParser.getRules();
    }

}
