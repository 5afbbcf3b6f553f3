/*
 * Passes each ESX workload's percent-ready value unchanged to the base rule, which reports it as
 * Percent Ready with a % unit.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class PercentReadyRules extends EsxPerformanceCheckRule {


    @Override
    protected String getCheckName() {
        return "Percent Ready";
    }

    @Override
    protected Double getMetricValueFromWorkload(EsxWorkload workload) {
        return workload.getPercentReady();
    }

    @Override
    protected String getUnits() {
        return "%";
    }
}
