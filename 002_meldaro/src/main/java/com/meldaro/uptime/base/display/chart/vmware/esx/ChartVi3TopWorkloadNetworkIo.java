/*
 * Top-ten network IO workload chart for ESX, fed by the unaggregated all-servers loader. Asking
 * for its title also switches off display names.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;

public class ChartVi3TopWorkloadNetworkIo extends ChartTopTenWorkloadNetworkIO {
    public ChartVi3TopWorkloadNetworkIo() {
        performanceLoader = new EsxWorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        getParameters().setUseDisplayName(false);
        return "Top Ten Network IO Workload";
    }
}
