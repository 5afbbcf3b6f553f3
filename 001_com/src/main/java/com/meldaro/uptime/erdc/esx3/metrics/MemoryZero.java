/*
 * Holds the mem zero counter; it sets no workload field, keeps the base behaviour elsewhere, and
 * copies with its raw value.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class MemoryZero extends Esx3DataMetric {
    public MemoryZero() {
        groupName = "mem";
        counterName = "zero";
    }

    @Override
    public Esx3DataMetric getCopy() {
        MemoryZero m = new MemoryZero();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }
}
