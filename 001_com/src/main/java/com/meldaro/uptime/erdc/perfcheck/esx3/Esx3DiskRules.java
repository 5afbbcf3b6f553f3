/*
 * Defines the disk IO check: each workload's disk IO rate, converted from Long to Double without
 * scaling, feeds the shared maximum and thresholds, reported as kB/s.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class Esx3DiskRules extends Esx3PerformanceCheckRule {

    @Override
    protected String getUnits() {
        return "kB/s";
    }

    @Override
    protected Double getMetricValueFromWorkload(Esx3Workload workload) {
        Long diskIORate = workload.getDiskIORate();
        return convertLongToDouble(diskIORate);
    }

    @Override
    protected String getCheckName() {
        return "Disk IO";
    }
}
