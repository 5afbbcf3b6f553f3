/*
 * Network IO workload chart with one series per host, summing each host's workloads through the
 * aggregated loader. Asking for its title also switches off display names.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;

public class ChartVi3WorkloadNetworkIoByServer extends ChartTopTenWorkloadNetworkIO {
    public ChartVi3WorkloadNetworkIoByServer() {
        performanceLoader = new AggregatedEsxWorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        getParameters().setUseDisplayName(false);
        return "Network IO Workload Profile By Server";
    }
}
