/*
 * Top ten percent ready chart for ESX3. It loads data for all servers and plots each workload's
 * percent ready value.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartVi3TopWorkloadPercentReady extends ChartTopWorkloadValue {

    public ChartVi3TopWorkloadPercentReady() {
        performanceLoader = new Esx3WorkloadForAllServersSeriesLoader(this);
    }

    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // Only ESX3 workloads are cast and written; for any other workload the data point is left
        // unchanged.
        if (isEsx3()) {
            Esx3Workload esx3Workload = (Esx3Workload) workload;
            dataPoint.setDataY(getNullableToString(esx3Workload.getPercentReady()));
        }
    }

    @Override
    protected String getChartTitle() {
        // Getting the title also turns off display names in the shared parameters.
        getParameters().setUseDisplayName(false);
        return "Top Ten % Ready";
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }

}
