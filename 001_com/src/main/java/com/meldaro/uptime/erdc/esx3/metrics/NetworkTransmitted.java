/*
 * Writes the net transmitted counter into a NetData's outbytes and leaves the workload unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.NetData;

public class NetworkTransmitted extends Esx3DataMetric {
    public NetworkTransmitted() {
        groupName = "net";
        counterName = "transmitted";
    }

    @Override
    public Esx3DataMetric getCopy() {
        NetworkTransmitted m = new NetworkTransmitted();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }

    @Override
    public NetData populateNetworkData(NetData netData) {
        // Assigns rather than adds, unlike the disk counters, so a later call replaces outbytes;
        // an unset or negative value stores 0.
        netData.outbytes = getZeroIfValueNegative();
        return netData;
    }
}
