/*
 * Names the four advanced disk I/O metrics a device rule can check. Each carries a display
 * description and reads its value through getStat from the matching HostSystemAdvancedDiskIo
 * getter. A static lookup turns a description back into its constant, so configured metric names
 * must match the description text exactly.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance rule types.
 */
public enum AdvancedDiskIoCheckType implements DeviceCheck<HostSystemAdvancedDiskIo> {
    DeviceLatency("Physical Device Command Latency (ms)"),
    QueueLatency("Queue Command Latency (ms)"),
    BusResets("Bus Resets (#/min)"),
    CommandAborts("Command Aborts (#/min)");

    private final String description;
    /**
     * Keyed by description and filled by the static block, which runs after every constant has
     * been built. An unknown description gives null from getMetricFor and false from
     * containsMetricFor.
     */
    private static final Map<String, AdvancedDiskIoCheckType> descriptionToEnum = new HashMap<String, AdvancedDiskIoCheckType>(values().length);

    static {
        for (AdvancedDiskIoCheckType type : values()) {
            descriptionToEnum.put(type.getDescription(), type);
        }
    }

    private AdvancedDiskIoCheckType(String description) {
        this.description = description;
    }

    @Override
    public Long getStat(HostSystemAdvancedDiskIo deviceSample) {
        switch (this) {
            case DeviceLatency:
                return deviceSample.getDeviceLatency();
            case QueueLatency:
                return deviceSample.getQueueLatency();
            case BusResets:
                return deviceSample.getBusRests();
            case CommandAborts:
                return deviceSample.getCommandsAborted();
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

    public static AdvancedDiskIoCheckType getMetricFor(String metric) {
        return descriptionToEnum.get(metric);
    }
}
