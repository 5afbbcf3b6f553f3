/*
 * Writes the net received counter into a NetData's inbytes and leaves the workload unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.NetData;

public class NetworkReceived extends Esx3DataMetric {
    public NetworkReceived() {
        groupName = "net";
        counterName = "received";
    }

    @Override
    public Esx3DataMetric getCopy() {
        NetworkReceived m = new NetworkReceived();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }

    @Override
    public NetData populateNetworkData(NetData netData) {
        // Assigns rather than adds, unlike the disk counters, so a second call replaces inbytes;
        // an unset or negative value stores 0.
        netData.inbytes = getZeroIfValueNegative();
        return netData;
    }
}
