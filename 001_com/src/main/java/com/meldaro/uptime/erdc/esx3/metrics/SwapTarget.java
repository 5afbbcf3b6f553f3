/*
 * Describes the "swaptarget" counter of the "mem" group. getCopy returns a new SwapTarget after
 * passing it to setFieldValues, and populateWorkload hands the workload back unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class SwapTarget extends Esx3DataMetric {

    public SwapTarget() {
        this.groupName = "mem";
        this.counterName = "swaptarget";
    }

    @Override
    public Esx3DataMetric getCopy() {
        SwapTarget metric = new SwapTarget();
        this.setFieldValues(metric);
        return metric;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        return workload;
    }
}
