/*
 * CPU workload profile per server for ESX3. It is built from per-host summed samples, with entity
 * ids taken from the display parameters.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;

import java.util.List;

public class ChartVi3WorkloadCpuByServer extends ChartTopTenWorkloadCpu {

    public ChartVi3WorkloadCpuByServer() {
        performanceLoader = new AggregatedEsx3WorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the parameters.
        getParameters().setUseDisplayName(false);
        return "CPU Workload Profile By Server";
    }

    @Override
    protected List<Long> getEsx3EntityIdForReport() {
        DisplayParameters param = getParameters();
        return param.getEntityList();
    }

}
