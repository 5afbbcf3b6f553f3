/*
 * Top ten memory workload chart for ESX3, loading data for all servers.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;

public class ChartVi3TopWorkloadMemory extends ChartTopTenWorkloadMemory {

    public ChartVi3TopWorkloadMemory() {
        performanceLoader = new Esx3WorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the parameters.
        getParameters().setUseDisplayName(false);
        return "Top Ten Memory Workload";
    }

}
