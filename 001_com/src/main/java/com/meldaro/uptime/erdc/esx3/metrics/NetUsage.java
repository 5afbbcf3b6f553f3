/*
 * Reads the net group's usage counter and supports copying it with its raw value and metric id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

/**
 * Network usage, reported as the workload's network IO rate.
 */
public class NetUsage extends Esx3DataMetric {
    public NetUsage() {
        groupName = "net";
        counterName = "usage";
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        // Unset or negative values are passed as null, not zero, so 0 stays 0 but -1 becomes null.
        workload.setNetworkIORate(getNullIfValueNegative());
        return workload;
    }

    @Override
    public NetUsage getCopy() {
        NetUsage metric = new NetUsage();
        setFieldValues(metric);
        return metric;
    }
}
