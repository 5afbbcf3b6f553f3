/*
 * Reports the "net"/"droppedTx" counter as a Double, with the AveragingValueHolder result turned
 * into a two-decimal percentage by PercentOfSampleTimeFormatter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class NetworkTransmittedDropped extends EsxDataMetric<Double> {
    {
        groupName = "net";
        counterName = "droppedTx";
    }

    public NetworkTransmittedDropped() {
        super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new NetworkTransmittedDropped();
    }
}
