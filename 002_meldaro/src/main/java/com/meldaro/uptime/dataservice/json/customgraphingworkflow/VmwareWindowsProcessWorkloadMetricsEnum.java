/*
 * Lists the Windows process-workload metrics that can be graphed, pairing each with a caption and
 * a unit: percent for CPU, and megabytes for the two memory figures.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareWindowsProcessWorkloadMetricsEnum implements PerformanceMetricsEnums {
    Cpu("CPU %", "%"),
    VirtualBytes("Virtual Bytes", "MB"),
    WorkingSet("Working Set", "MB");

    private final String caption;
    private final String units;

    private VmwareWindowsProcessWorkloadMetricsEnum(String caption, String units) {
        this.caption = caption;
        this.units = units;
    }

    public String getCaption() {
        return caption;
    }

    public boolean hasSubcontent() {
        return false;
    }

    public String getUnits() {
        return units;
    }
}
