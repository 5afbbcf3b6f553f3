/*
 * Defines the "net"/"transmitted" counter as a Long metric that reports its AddingValueHolder
 * result unchanged and fills NetData.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.NetData;

public class NetworkTransmitted extends EsxDataMetric<Long> {
    {
        groupName = "net";
        counterName = "transmitted";
    }

    public NetworkTransmitted() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new NetworkTransmitted();
    }

    @Override
    public NetData populateNetworkData(NetData netData) {
        // The holder's value goes into the outbytes field of the passed NetData, which is returned
        // so other metrics can fill the same object.
        netData.outbytes = getValue();
        return netData;
    }
}
