/*
 * CPU workload chart with one series per host. It sums each host's workloads through the
 * aggregated series loader and takes its entity ids from the display parameters.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;

import java.util.List;

public class ChartVi3WorkloadCpuByServer extends ChartTopTenWorkloadCpu {
    public ChartVi3WorkloadCpuByServer() {
        this.performanceLoader = new AggregatedEsxWorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Building the title also switches off display names, so series keep the host names from
        // the loader.
        getParameters().setUseDisplayName(false);
        return "CPU Workload Profile By Server";
    }

    @Override
    protected List<Long> getEsxEntityIdForReport() {
        DisplayParameters param = getParameters();
        return param.getEntityList();
    }
}
