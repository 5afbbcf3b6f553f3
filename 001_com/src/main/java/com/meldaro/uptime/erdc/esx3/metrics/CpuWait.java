/*
 * Exposes the cpu wait counter as a percentage of the sample time and leaves the workload
 * untouched.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class CpuWait extends Esx3DataMetric {
    public CpuWait() {
        groupName = "cpu";
        counterName = "wait";
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        return workload;
    }

    @Override
    public CpuWait getCopy() {
        CpuWait metric = new CpuWait();
        setFieldValues(metric);
        return metric;
    }

    // Wait time reported as a percentage of the sample interval
    @Override
    public Number getValue() {
        // Divides the raw value by the 20000 sample time and multiplies by 100, so 1000 gives 5.0;
        // an unset or negative value gives null.
        return getValueAsPercent();
    }
}
