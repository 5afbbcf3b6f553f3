/*
 * Same top-workload chart contract as the percent-ready chart, but each point's Y text is the
 * workload's percent-used value, converted through the inherited getNullableToString.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartEsx3WorkloadPercentUsed extends ChartTopWorkloadValue {

    @Override
    protected String getChartTitle() {
        return "VMware Workload - Top Ten % Used";
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // Only Esx3Workload instances pass this cast; other workload types throw
        // ClassCastException.
        final Esx3Workload esx3Workload = (Esx3Workload)workload;
        final Double percentUsed = esx3Workload.getPercentUsed();
        dataPoint.setDataY(getNullableToString(percentUsed));
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }

}
