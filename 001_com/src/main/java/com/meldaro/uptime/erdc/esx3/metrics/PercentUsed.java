/*
 * Describes the "used" counter of the "cpu" group. getCopy builds a fresh PercentUsed and passes
 * it to the inherited setFieldValues. populateWorkload stores getValueAsPercent() as the
 * workload's percent used and returns the same workload.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class PercentUsed extends Esx3DataMetric {

    public PercentUsed() {
        this.groupName = "cpu";
        this.counterName = "used";
    }

    @Override
    public Esx3DataMetric getCopy() {
        Esx3DataMetric metric = new PercentUsed();
        this.setFieldValues(metric);
        return metric;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        workload.setPercentUsed(getValueAsPercent());
        return workload;

    }
}
