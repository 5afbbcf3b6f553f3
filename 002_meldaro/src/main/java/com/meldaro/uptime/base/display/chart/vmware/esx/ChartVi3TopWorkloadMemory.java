/*
 * Top-ten memory workload chart for ESX, fed by the unaggregated all-servers loader. Asking for
 * its title also switches off display names.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;

public class ChartVi3TopWorkloadMemory extends ChartTopTenWorkloadMemory {
    public ChartVi3TopWorkloadMemory() {
        performanceLoader = new EsxWorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        getParameters().setUseDisplayName(false);
        return "Top Ten Memory Workload";
    }
}
