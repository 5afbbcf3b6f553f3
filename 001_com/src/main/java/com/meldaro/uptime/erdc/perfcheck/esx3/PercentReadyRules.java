/*
 * Defines the percent ready check, taking each workload's percent ready value as is, with no
 * scaling; it keeps the inherited units.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class PercentReadyRules extends Esx3PerformanceCheckRule {

    @Override
    protected String getCheckName() {
        return "Percent Ready";
    }

    @Override
    protected Double getMetricValueFromWorkload(Esx3Workload workload) {
        return workload.getPercentReady();
    }
}
