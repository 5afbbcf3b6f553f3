/*
 * Describes the "resourceCpuUsage" counter of the "sys" group. getCopy returns a new instance
 * after passing it to setFieldValues, while populateWorkload sets nothing and returns null rather
 * than the given workload.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class SystemResourceCpuUsage extends Esx3DataMetric {

    public SystemResourceCpuUsage() {
        this.groupName = "sys";
        this.counterName = "resourceCpuUsage";
    }

    @Override
    public Esx3DataMetric getCopy() {
        SystemResourceCpuUsage metric = new SystemResourceCpuUsage();
        this.setFieldValues(metric);
        return metric;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        return null;
    }
}
