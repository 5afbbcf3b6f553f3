/*
 * Defines the CPU check: each workload's CPU usage, turned from Long to Double, is the value the
 * shared maximum and threshold logic measure, reported in MHz.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class Esx3CpuRules extends Esx3PerformanceCheckRule {

    @Override
    protected String getCheckName() {
        return "CPU";
    }

    @Override
    protected Double getMetricValueFromWorkload(Esx3Workload workload) {
        Long cpuUsageMhz = workload.getCpuUsageMhz();
        return convertLongToDouble(cpuUsageMhz);
    }

    @Override
    protected String getUnits() {
        return "MHz";
    }
}
