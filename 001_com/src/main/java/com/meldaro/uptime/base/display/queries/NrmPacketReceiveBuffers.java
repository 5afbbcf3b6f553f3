/*
 * Charts each NrmData sample's packet receive buffer count as Y at its sample time; a null count
 * makes getStringFromLong throw.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

public class NrmPacketReceiveBuffers extends NrmQuery {

    @Override
    public DataPoint getDataPoint(NrmData data) {
        DataPoint result = getDataPointWithSampleTime(data);
        result.setDataY(getStringFromLong(data.getPacketReceiveBuffers()));
        return result;
    }
}
