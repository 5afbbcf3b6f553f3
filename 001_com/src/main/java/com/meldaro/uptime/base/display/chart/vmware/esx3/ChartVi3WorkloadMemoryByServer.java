/*
 * Memory workload profile per server for ESX3, built from per-host summed samples.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;

public class ChartVi3WorkloadMemoryByServer extends ChartTopTenWorkloadMemory {

    public ChartVi3WorkloadMemoryByServer() {
        performanceLoader = new AggregatedEsx3WorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the parameters.
        getParameters().setUseDisplayName(false);
        return "Memory Workload Profile By Server";
    }

}
