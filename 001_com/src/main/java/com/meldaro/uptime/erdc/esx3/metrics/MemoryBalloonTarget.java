/*
 * Holds the mem vmmemctltarget counter; it sets no workload field, keeps the base behaviour
 * elsewhere, and copies with raw value and id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class MemoryBalloonTarget extends Esx3DataMetric {
    public MemoryBalloonTarget() {
        groupName = "mem";
        counterName = "vmmemctltarget";
    }

    @Override
    public Esx3DataMetric getCopy() {
        MemoryBalloonTarget m = new MemoryBalloonTarget();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }
}
