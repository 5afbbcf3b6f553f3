/*
 * Turns the cpu usage counter into a percentage by dividing the raw value by 100. It feeds that
 * percentage into CPU data and data-sample aggregates, and leaves the workload unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

public class CpuPercentUsage extends Esx3DataMetric {
    public CpuPercentUsage() {
        groupName = "cpu";
        counterName = "usage";
    }

    @Override
    public Esx3DataMetric getCopy() {
        CpuPercentUsage m = new CpuPercentUsage();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }

    /**
     * Return this metric as a percentage.
     */
    @Override
    public Number getValue() {
        // A raw 2550 gives 25.5, and an unset or negative raw value gives 0.0, not null.
        return esxValueAsPercent();
    }

    @Override
    public MPCpuData populateCpuData(MPCpuData cpuData) {
        Double percentUsage = esxValueAsPercent();
        // longValue truncates, so 25.5 is stored as 25.
        cpuData.cpu_usr = percentUsage.longValue();
        return cpuData;
    }

    @Override
    public DataSample populateDataSample(DataSample ds) {
        Aggregate agg = ds.getAggregate();
        // Creates and attaches an aggregate when the sample has none, so the setter below is not
        // called on null.
        if (agg == null) {
            agg = new Aggregate();
            ds.setAggregate(agg);
        }
        // The percentage goes into the CPU user slot of the aggregate, as in populateCpuData.
        agg.setCpuUsr(esxValueAsPercent());
        return ds;
    }
}
