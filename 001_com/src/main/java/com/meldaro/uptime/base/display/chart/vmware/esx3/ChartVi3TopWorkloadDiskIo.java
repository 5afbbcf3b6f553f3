/*
 * Top ten disk IO workload chart for ESX3, loading data for all servers.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;

public class ChartVi3TopWorkloadDiskIo extends ChartTopTenWorkloadDiskIO {

    public ChartVi3TopWorkloadDiskIo() {
        performanceLoader = new Esx3WorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the parameters.
        getParameters().setUseDisplayName(false);
        return "Top Ten Disk IO Workload";
    }

}
