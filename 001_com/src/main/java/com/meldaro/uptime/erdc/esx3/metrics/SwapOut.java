/*
 * Describes the "swapout" counter of the "mem" group. getCopy returns a new SwapOut after passing
 * it to setFieldValues, and populateWorkload hands the workload back unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class SwapOut extends Esx3DataMetric {

    public SwapOut() {
        this.groupName = "mem";
        this.counterName = "swapout";
    }

    @Override
    public Esx3DataMetric getCopy() {
        SwapOut metric = new SwapOut();
        this.setFieldValues(metric);
        return metric;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        return workload;
    }
}
