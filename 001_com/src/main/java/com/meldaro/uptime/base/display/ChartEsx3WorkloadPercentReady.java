/*
 * Feeds the inherited top-workload chart its title, its unit string and, for each workload, the
 * percent-ready value as the point's Y text, converted through the inherited getNullableToString.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartEsx3WorkloadPercentReady extends ChartTopWorkloadValue {

    @Override
    protected String getChartTitle() {
        return "VMware Workload - Top Ten % Ready";
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // Any workload that is not an Esx3Workload makes this cast throw ClassCastException.
        final Esx3Workload esx3Workload = (Esx3Workload)workload;
        final Double percentReady = esx3Workload.getPercentReady();
        dataPoint.setDataY(getNullableToString(percentReady));
    }

    @Override
    protected String getChartUnits() {
        return "unbounded%";
    }

}
