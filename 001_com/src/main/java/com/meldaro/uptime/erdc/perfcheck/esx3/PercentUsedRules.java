/*
 * Defines the percent used check, taking each workload's percent used value unchanged; it
 * overrides the same methods without @Override.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class PercentUsedRules extends Esx3PerformanceCheckRule {

    protected String getCheckName() {
        return "Percent Used";
    }

    protected Double getMetricValueFromWorkload(Esx3Workload workload) {
        return workload.getPercentUsed();
    }
}
