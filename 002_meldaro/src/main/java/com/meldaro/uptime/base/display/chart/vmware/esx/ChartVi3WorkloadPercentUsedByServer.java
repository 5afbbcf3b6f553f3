/*
 * Percent-used chart with one series per host. The aggregated loader sums the values of each
 * host's workloads for every sample, and the chart uses unbounded percent units.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartVi3WorkloadPercentUsedByServer extends ChartTopWorkloadValue {
    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // The workload is cast and read only when isEsx holds; otherwise the data point is left
        // unchanged.
        if (isEsx()) {
            EsxWorkload esxWorkload = (EsxWorkload) workload;
            dataPoint.setDataY(getNullableToString(esxWorkload.getPercentUsed()));
        }
    }

    public ChartVi3WorkloadPercentUsedByServer() {
        performanceLoader = new AggregatedEsxWorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Display names are switched off in the shared parameters each time the title is built.
        getParameters().setUseDisplayName(false);
        return "% Used Profile By Server";
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }
}
