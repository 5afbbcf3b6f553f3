/*
 * Twelve disk latency metrics: device, kernel, queue and command latency, each in combined, read
 * and write form, all in milliseconds. None has subcontent. The constant names, not the captions,
 * are what toString writes into quick-graph settings.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerDiskLatencyMetricsEnum implements PerformanceMetricsEnums {
    DeviceLatency("Device Latency", "ms"),
    DeviceReadLatency("Device Read Latency", "ms"),
    DeviceWriteLatency("Device Write Latency", "ms"),
    KernelLatency("Kernel Latency", "ms"),
    KernelReadLatency("Kernel Read Latency", "ms"),
    KernelWriteLatency("Kernel Write Latency", "ms"),
    QueueLatency("Queue Latency", "ms"),
    QueueReadLatency("Queue Read Latency", "ms"),
    QueueWriteLatency("Queue Write Latency", "ms"),
    CommandLatency("Command Latency", "ms"),
    CommandReadLatency("Command Read Latency", "ms"),
    CommandWriteLatency("Command Write Latency", "ms")
    ;

    /**
     * Caption is display text only. Lookups and settings use the constant name.
     */
    private final String caption;
    /**
     * Every constant uses "ms", so all latency series share one unit.
     */
    private final String units;

    VmwareEsxServerDiskLatencyMetricsEnum(String caption, String units) {
        this.caption = caption;
        this.units = units;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public boolean hasSubcontent() {
        return false;
    }

    @Override
    public String getUnits() {
        return units;
    }
}
