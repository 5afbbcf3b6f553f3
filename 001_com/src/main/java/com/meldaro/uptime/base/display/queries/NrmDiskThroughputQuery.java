/*
 * Charts each NrmData sample's disk throughput as the Y value at its sample time; a null value
 * makes getStringFromLong throw.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

public class NrmDiskThroughputQuery extends NrmQuery {
    @Override
    public DataPoint getDataPoint(NrmData data) {
        DataPoint result = getDataPointWithSampleTime(data);
        result.setDataY(getStringFromLong(data.getDiskThroughput()));
        return result;
    }
}
