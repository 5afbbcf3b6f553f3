/*
 * Reads the mem consumed counter and supports copying it together with its raw value and metric
 * id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

/**
 * Consumed memory, reported as the workload's used memory.
 */
public class MemConsumed extends Esx3DataMetric {
    public MemConsumed() {
        groupName = "mem";
        counterName = "consumed";
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        // Unset or negative values reach the workload as null, so 0 stays 0 but -1 becomes null.
        workload.setUsedMemory(getNullIfValueNegative());
        return workload;
    }

    @Override
    public MemConsumed getCopy() {
        MemConsumed metric = new MemConsumed();
        setFieldValues(metric);
        return metric;
    }
}
