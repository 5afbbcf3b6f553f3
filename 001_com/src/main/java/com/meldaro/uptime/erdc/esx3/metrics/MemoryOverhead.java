/*
 * Holds the mem overhead counter; it sets no workload field, keeps the base behaviour elsewhere,
 * and copies with raw value and id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class MemoryOverhead extends Esx3DataMetric {

    public MemoryOverhead() {
        groupName = "mem";
        counterName = "overhead";
    }

    @Override
    public Esx3DataMetric getCopy() {
        MemoryOverhead m = new MemoryOverhead();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }
}
