/*
 * Supplies the title, the units and the per-workload value for a top-ten chart of ESX workloads by
 * percent used, overriding hooks of ChartTopWorkloadValue.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartEsxWorkloadPercentUsed extends ChartTopWorkloadValue {

    @Override
    protected String getChartTitle() {
        return "VMware Workload - Top Ten % Used";
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // The cast requires every workload passed here to be an EsxWorkload; any other type throws
        // ClassCastException.
        EsxWorkload esxWorkload = (EsxWorkload) workload;
        Double percentUsed = esxWorkload.getPercentUsed();
        // The percentage is stored as the point's Y text through the inherited
        // getNullableToString.
        dataPoint.setDataY(getNullableToString(percentUsed));
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }
}
