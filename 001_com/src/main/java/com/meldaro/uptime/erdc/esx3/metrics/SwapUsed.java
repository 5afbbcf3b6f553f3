/*
 * Describes the "swapused" counter of the "mem" group. getCopy returns a new SwapUsed after
 * passing it to setFieldValues, and populateWorkload hands the workload back unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class SwapUsed extends Esx3DataMetric {

    public SwapUsed() {
        this.groupName = "mem";
        this.counterName = "swapused";
    }

    @Override
    public Esx3DataMetric getCopy() {
        SwapUsed metric = new SwapUsed();
        this.setFieldValues(metric);
        return metric;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        return workload;
    }
}
