/*
 * Defines the "net"/"received" counter as a Long metric that reports its AddingValueHolder result
 * unchanged and fills NetData.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.NetData;

public class NetworkReceived extends EsxDataMetric<Long> {
    {
        groupName = "net";
        counterName = "received";
    }

    public NetworkReceived() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new NetworkReceived();
    }

    @Override
    public NetData populateNetworkData(NetData netData) {
        // The holder's value is written straight into the inbytes field of the passed NetData,
        // which is returned so other metrics can fill the same object.
        netData.inbytes = getValue();
        return netData;
    }
}
