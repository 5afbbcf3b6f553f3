/*
 * Base for the ESX checks: each subclass reads one value from a workload, and getStat reduces a
 * sample's workloads to the largest such value.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

public abstract class Esx3PerformanceCheckRule extends PerformanceCheckRule {

    public Double getStat(DataSample dataSample) {
        Double max = null;
        for (Esx3Workload workload : dataSample.getEsx3Workloads()) {
            Double metricValue = getMetricValueFromWorkload(workload);
            if (metricValue != null) {
                // Stays null until some workload has a value, so empty or all-null samples return
                // null; the first value is compared with 0, so a lone -3 gives 0.0.
                if (max == null) {
                    max = 0D;
                }
                max = Math.max(max, metricValue);
            }
        }
        return max;
    }

    protected abstract Double getMetricValueFromWorkload(Esx3Workload workload);

    protected Double convertLongToDouble(Long longValue) {
        Double d = null;
        if (longValue != null) {
            d = new Double(longValue);
        }

        return d;
    }
}
