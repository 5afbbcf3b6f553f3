/*
 * Charts the ten workloads with the highest network IO rate, filling each data point from the
 * workload's rate. The axis reads kB/s for ESX3 and kbit/s for any other subtype.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartTopTenWorkloadNetworkIO extends ChartTopWorkloadValue {
    @Override
    protected String getChartTitle() {
        return getServerTypeForHeading()+" Workload - Top Ten Network IO";
    }
    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        dataPoint.setDataY(getNullableToString(workload.getNetworkIORate()));
    }
    @Override
    protected String getChartUnits() {
        if (isEsx3()) return "kB/s";
        return "kbit/s";
    }

}
