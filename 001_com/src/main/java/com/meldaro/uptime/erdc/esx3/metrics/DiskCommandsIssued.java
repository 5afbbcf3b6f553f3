/*
 * Describes the disk commands counter as a ranged metric that sets no workload field and copies
 * with its raw value and id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class DiskCommandsIssued extends Esx3DataMetric {

    public DiskCommandsIssued() {
        groupName = "disk";
        counterName = "commands";
    }

    @Override
    public boolean isRanged() {
        // Overrides the base default of false.
        return true;
    }

    @Override
    public Esx3DataMetric getCopy() {
        DiskCommandsIssued m = new DiskCommandsIssued();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        // Returned as given; no workload field is set.
        return wl;
    }
}
