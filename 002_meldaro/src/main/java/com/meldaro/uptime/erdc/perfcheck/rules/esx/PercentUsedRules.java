/*
 * Passes each ESX workload's percent-used value unchanged to the base rule, which reports it as
 * Percent Used with a % unit.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class PercentUsedRules extends EsxPerformanceCheckRule {


    @Override
    protected String getCheckName() {
        return "Percent Used";
    }

    @Override
    protected Double getMetricValueFromWorkload(EsxWorkload workload) {
        return workload.getPercentUsed();
    }

    @Override
    protected String getUnits() {
        return "%";
    }
}
