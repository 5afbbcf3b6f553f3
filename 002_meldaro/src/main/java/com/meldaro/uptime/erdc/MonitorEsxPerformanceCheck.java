/*
 * Runs the shared performance-check logic on an ESX host, with its rules built from the monitor's
 * parameters. The constructor passes "time_interval" to the base class, and getRulesToProcess
 * hands over every rule that was built from the parameters.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.esx.MonitorEsxPerformanceCheckParameters;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.Collection;

public class MonitorEsxPerformanceCheck extends MonitorPerformanceCheck {

    private MonitorEsxPerformanceCheckParameters esxparameters;

    public MonitorEsxPerformanceCheck() {
        super("time_interval");
    }

    @Override
    protected Collection<PerformanceRule<DataSample>> getRulesToProcess() {
        return esxparameters.getAllRules();
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        // The rules are rebuilt from scratch on every call, so setParameters must come before the
        // run, and calling it again replaces the earlier rules.
        esxparameters = new MonitorEsxPerformanceCheckParameters(params);
    }
}
