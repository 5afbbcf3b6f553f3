/*
 * Percent ready profile per server for ESX3. It is built from per-host summed samples and plots
 * each workload's percent ready value.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartVi3WorkloadPercentReadyByServer extends ChartTopWorkloadValue {

    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // Only ESX3 workloads are cast and written; for any other workload the data point is left
        // unchanged.
        if (isEsx3()) {
            Esx3Workload esx3Workload = (Esx3Workload) workload;
            dataPoint.setDataY(getNullableToString(esx3Workload.getPercentReady()));
        }
    }

    public ChartVi3WorkloadPercentReadyByServer() {
        performanceLoader = new AggregatedEsx3WorkloadSeriesLoader(this);
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the shared parameters.
        getParameters().setUseDisplayName(false);
        return "% Ready Profile By Server";
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }
}
