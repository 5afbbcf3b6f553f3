/*
 * Defines a single NIC check, dropped packets, as a DeviceCheck that computes one value per
 * HostSystemNicPerformance reading. A static map from description to constant lets callers test
 * for a check and fetch it by its display text.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;

import java.util.HashMap;
import java.util.Map;

public enum NicCheckType implements DeviceCheck<HostSystemNicPerformance> {
    PacketsDropped("Packets Dropped (#/min)");

    private final String description;
    /**
     * Filled in the static block once the constants exist; lookups need the exact description, and
     * unknown text gives false or null.
     */
    private static final Map<String, NicCheckType> descriptionToEnum;

    static {
        descriptionToEnum = new HashMap<String, NicCheckType>(values().length);
        for (NicCheckType type : NicCheckType.values()) {
            descriptionToEnum.put(type.getDescription(), type);
        }
    }

    private NicCheckType(String description) {
        this.description = description;
    }

    @Override
    public Long getStat(HostSystemNicPerformance deviceSample) {
        Long receiveDropped = deviceSample.getReceiveDropped();
        Long transmitDropped = deviceSample.getTransmitDropped();
        // Needs both counters, and a missing one makes the result null; for example, 45 received
        // and 46 transmitted give 91.
        if (receiveDropped != null && transmitDropped != null) {
            return receiveDropped + transmitDropped;
        }
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public static boolean containsMetricFor(String metric) {
        return descriptionToEnum.containsKey(metric);
    }

    public static NicCheckType getMetricFor(String metric) {
        return descriptionToEnum.get(metric);
    }
}
