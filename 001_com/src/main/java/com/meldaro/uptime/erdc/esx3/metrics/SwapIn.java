/*
 * Describes the "swapin" counter of the "mem" group. getCopy returns a new SwapIn after passing it
 * to setFieldValues, and populateWorkload hands the workload back unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class SwapIn extends Esx3DataMetric {

    public SwapIn() {
        this.groupName = "mem";
        this.counterName = "swapin";
    }

    @Override
    public Esx3DataMetric getCopy() {
        SwapIn metric = new SwapIn();
        this.setFieldValues(metric);
        return metric;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        return workload;
    }
}
