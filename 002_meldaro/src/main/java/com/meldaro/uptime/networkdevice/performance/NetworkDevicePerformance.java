/*
 * Holds one device sample: an entity id, an optional ping result and a mutable list of port
 * results. The loader appends to this list through add.
 */
package com.meldaro.uptime.networkdevice.performance;

import com.google.common.collect.Lists;

import java.util.Collection;

public class NetworkDevicePerformance {

    private Long entityId;
    private NetworkDevicePingPerformance ping;
    private Collection<NetworkDevicePortPerformance> ports = Lists.newArrayList();

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public NetworkDevicePingPerformance getPing() {
        return ping;
    }

    public void setPing(NetworkDevicePingPerformance ping) {
        this.ping = ping;
    }

    public Collection<NetworkDevicePortPerformance> getPorts() {
        return ports;
    }

    /**
     * Replaces the list, so later add calls write into the caller's collection.
     */
    public void setPortPerformance(Collection<NetworkDevicePortPerformance> ports) {
        this.ports = ports;
    }

    public void add(NetworkDevicePortPerformance portPerformance) {
        this.ports.add(portPerformance);
    }

    /**
     * True once at least one port result is present; the ping result plays no part.
     */
    public boolean isValid() {
        return !ports.isEmpty();
    }
}
