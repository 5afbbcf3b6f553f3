/*
 * Top-ten chart of ESX percent-used values, fed by the unaggregated all-servers loader and shown
 * in unbounded percent units.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartVi3TopWorkloadPercentUsed extends ChartTopWorkloadValue {
    public ChartVi3TopWorkloadPercentUsed() {
        performanceLoader = new EsxWorkloadForAllServersSeriesLoader(this);
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // The workload is cast and read only when isEsx holds; otherwise the data point keeps
        // whatever Y value it already had.
        if (isEsx()) {
            EsxWorkload esxWorkload = (EsxWorkload) workload;
            dataPoint.setDataY(getNullableToString(esxWorkload.getPercentUsed()));
        }
    }

    @Override
    protected String getChartTitle() {
        // Display names are switched off in the shared parameters each time the title is built.
        getParameters().setUseDisplayName(false);
        return "Top Ten % Used";
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }
}
