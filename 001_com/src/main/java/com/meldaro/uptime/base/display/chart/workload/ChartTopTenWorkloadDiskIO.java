/*
 * Charts the ten workloads with the highest disk IO rate, taking each data point's Y value from
 * the workload's disk IO rate in kB/s and keeping a null rate as null.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartTopTenWorkloadDiskIO extends ChartTopWorkloadValue {
    @Override
    protected String getChartTitle() {
        return getServerTypeForHeading()+" Workload - Top Ten Disk IO";
    }
    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        dataPoint.setDataY(getNullableToString(workload.getDiskIORate()));
    }

    @Override
    protected String getChartUnits() {
        return "kB/s";
    }
}
