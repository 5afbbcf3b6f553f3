/*
 * Groups port performance records by ifIndex into a new map on every call. Records that share an
 * index keep the order in which the wrapped collection yields them.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NetworkDevicePortPerformanceCollection {

    private final Collection<NetworkDevicePortPerformance> ports;

    public NetworkDevicePortPerformanceCollection(Collection<NetworkDevicePortPerformance> ports) {
        this.ports = ports;
    }

    public Map<Long, List<NetworkDevicePortPerformance>> getByIfIndex() {
        Map<Long, List<NetworkDevicePortPerformance>> byIndex = Maps.newHashMap();
        for (NetworkDevicePortPerformance performance : this.ports) {
            // Example: records a(1), b(2) and c(1) give {1:[a, c], 2:[b]}, and an empty collection
            // gives an empty map.
            List<NetworkDevicePortPerformance> ports = byIndex.get(performance.getIfIndex());
            if (ports == null) {
                ports = Lists.newArrayList();
                byIndex.put(performance.getIfIndex(), ports);
            }
            ports.add(performance);
        }
        return byIndex;
    }
}
