/*
 * Top-ten disk IO workload chart for ESX, fed by the unaggregated all-servers loader. Asking for
 * its title also switches off display names.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;

public class ChartVi3TopWorkloadDiskIo extends ChartTopTenWorkloadDiskIO {
    public ChartVi3TopWorkloadDiskIo() {
        performanceLoader = new EsxWorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        getParameters().setUseDisplayName(false);
        return "Top Ten Disk IO Workload";
    }
}
