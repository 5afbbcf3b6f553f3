/*
 * Reports the "net"/"droppedRx" counter as a Double: the AveragingValueHolder result converted by
 * PercentOfSampleTimeFormatter into a two-decimal percentage.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class NetworkReceivedDropped extends EsxDataMetric<Double> {
    {
        groupName = "net";
        counterName = "droppedRx";
    }

    public NetworkReceivedDropped() {
        super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new NetworkReceivedDropped();
    }
}
