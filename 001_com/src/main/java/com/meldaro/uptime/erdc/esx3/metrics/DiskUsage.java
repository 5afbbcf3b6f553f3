/*
 * Reads the disk group's usage counter and supports copying it with its raw value and metric id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

/**
 * Disk usage, reported as the workload's disk IO rate.
 */
public class DiskUsage extends Esx3DataMetric {
    public DiskUsage() {
        groupName = "disk";
        counterName = "usage";
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        // Unset or negative values are passed as null, not zero, so 0 stays 0 but -1 becomes null.
        workload.setDiskIORate(this.getNullIfValueNegative());
        return workload;
    }

    @Override
    public DiskUsage getCopy() {
        DiskUsage metric = new DiskUsage();
        setFieldValues(metric);
        return metric;
    }
}
