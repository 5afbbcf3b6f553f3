/*
 * Disk IO workload chart with one series per host, summing each host's workloads through the
 * aggregated loader. Asking for its title also switches off display names.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;

public class ChartVi3WorkloadDiskIoByServer extends ChartTopTenWorkloadDiskIO {
    public ChartVi3WorkloadDiskIoByServer() {
        performanceLoader = new AggregatedEsxWorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        getParameters().setUseDisplayName(false);
        return "Disk IO Workload Profile By Server";
    }
}
