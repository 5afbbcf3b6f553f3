/*
 * Top ten CPU workload chart for ESX3. It loads data for all servers and takes its entity ids from
 * the display parameters.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;

import java.util.List;

public class ChartVi3TopWorkloadCpu extends ChartTopTenWorkloadCpu {

    @Override
    protected List<Long> getEsx3EntityIdForReport() {
        DisplayParameters param = getParameters();
        return param.getEntityList();
    }

    public ChartVi3TopWorkloadCpu() {
        performanceLoader = new Esx3WorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the shared parameters.
        getParameters().setUseDisplayName(false);
        return "Top Ten CPU Workload";
    }

}
