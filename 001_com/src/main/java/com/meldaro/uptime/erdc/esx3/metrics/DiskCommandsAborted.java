/*
 * Describes the disk commandsAborted counter as a ranged metric that sets no workload field and
 * copies with its raw value.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class DiskCommandsAborted extends Esx3DataMetric {

    public DiskCommandsAborted() {
        groupName = "disk";
        counterName = "commandsAborted";
    }

    @Override
    public boolean isRanged() {
        // Overrides the base default of false.
        return true;
    }

    @Override
    public Esx3DataMetric getCopy() {
        DiskCommandsAborted m = new DiskCommandsAborted();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        // Returned as given; no workload field is set.
        return wl;
    }
}
