/*
 * Holds the mem vmmemctl counter; it sets no workload field, keeps the base behaviour elsewhere,
 * and copies with its raw value.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class MemoryBalloon extends Esx3DataMetric {
    public MemoryBalloon() {
        groupName = "mem";
        counterName = "vmmemctl";
    }

    @Override
    public Esx3DataMetric getCopy() {
        MemoryBalloon m = new MemoryBalloon();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }
}
