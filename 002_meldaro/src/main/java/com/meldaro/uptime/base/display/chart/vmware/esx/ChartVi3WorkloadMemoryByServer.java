/*
 * Memory workload chart with one series per host, summing each host's workloads through the
 * aggregated loader. Asking for its title also switches off display names.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;

public class ChartVi3WorkloadMemoryByServer extends ChartTopTenWorkloadMemory {
    public ChartVi3WorkloadMemoryByServer() {
        performanceLoader = new AggregatedEsxWorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        getParameters().setUseDisplayName(false);
        return "Memory Workload Profile By Server";
    }
}
