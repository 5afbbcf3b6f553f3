/*
 * Describes the disk busResets counter as a ranged metric that adds nothing to the workload and
 * copies with its raw value.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class DiskBusResets extends Esx3DataMetric {

    public DiskBusResets() {
        groupName = "disk";
        counterName = "busResets";
    }

    @Override
    public boolean isRanged() {
        // Overrides the base default of false.
        return true;
    }

    @Override
    public Esx3DataMetric getCopy() {
        DiskBusResets m = new DiskBusResets();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        // Returned as given; no workload field is set.
        return wl;
    }
}
