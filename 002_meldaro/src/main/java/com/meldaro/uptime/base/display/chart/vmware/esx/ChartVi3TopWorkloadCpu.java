/*
 * Top-ten CPU workload chart for ESX. It takes its entity ids from the display parameters and
 * loads unaggregated per-workload samples through the all-servers series loader.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;

import java.util.List;

public class ChartVi3TopWorkloadCpu extends ChartTopTenWorkloadCpu {
    @Override
    protected List<Long> getEsxEntityIdForReport() {
        DisplayParameters param = getParameters();
        return param.getEntityList();
    }

    public ChartVi3TopWorkloadCpu() {
        performanceLoader = new EsxWorkloadForAllServersSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Each request for the title also switches off display names in the shared parameters.
        getParameters().setUseDisplayName(false);
        return "Top Ten CPU Workload";
    }
}
