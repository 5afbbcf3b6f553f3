/*
 * Maps the cpu group's usagemhz counter onto the workload's CPU usage figure, and supports copying
 * with its raw value and metric id.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class CpuMhz extends Esx3DataMetric {
    public CpuMhz() {
        groupName = "cpu";
        counterName = "usagemhz";
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload workload) {
        // Passes null rather than a number when the value is unset or negative, so -5 becomes
        // null.
        workload.setCpuUsageMhz(this.getNullIfValueNegative());
        return workload;
    }

    @Override
    public CpuMhz getCopy() {
        CpuMhz metric = new CpuMhz();
        setFieldValues(metric);
        return metric;
    }
}
