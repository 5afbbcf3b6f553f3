/*
 * Top ten network IO workload chart for ESX3, loading data for all servers.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;

public class ChartVi3TopWorkloadNetworkIo extends ChartTopTenWorkloadNetworkIO {

    public ChartVi3TopWorkloadNetworkIo() {
        performanceLoader = new Esx3WorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the parameters.
        getParameters().setUseDisplayName(false);
        return "Top Ten Network IO Workload";
    }

}
