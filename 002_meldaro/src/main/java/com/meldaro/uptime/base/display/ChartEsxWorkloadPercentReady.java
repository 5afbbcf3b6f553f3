/*
 * Supplies the title, the units and the per-workload value for a top-ten chart of ESX workloads by
 * percent ready, overriding hooks of ChartTopWorkloadValue.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartEsxWorkloadPercentReady extends ChartTopWorkloadValue {

    @Override
    protected String getChartTitle() {
        return "VMware Workload - Top Ten % Ready";
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // The cast requires every workload passed here to be an EsxWorkload; any other type throws
        // ClassCastException.
        EsxWorkload esxWorkload = (EsxWorkload) workload;
        Double percentReady = esxWorkload.getPercentReady();
        // The percentage is stored as the point's Y text through the inherited
        // getNullableToString.
        dataPoint.setDataY(getNullableToString(percentReady));
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }
}
