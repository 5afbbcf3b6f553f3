/*
 * Lists the six agent-reported Linux disk I/O metrics, each pairing a caption with a units label
 * of "%", "number" or "ms".
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareLinuxDiskIoMetricsEnum implements PerformanceMetricsEnums {
    /**
     * VmwareLinuxDiskIoConfiguration uses every constant as a default for GuestDisks, so a
     * constant added here is preselected too.
     */
    Busy("% Busy (Agent)", "%"),
    QueueRequests("Avg Queue Requests (Agent)", "number"), 
    Transfers("Transfers/sec (Agent)", "number"), 
    Blocks("Blocks/sec (Agent)", "number"),  
    ServiceTime("Avg Service Time (Agent)", "ms"),
    WaitTime("Avg Wait Time (Agent)", "ms");

    private final String caption;
    private final String units;

    VmwareLinuxDiskIoMetricsEnum(String caption, String units) {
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
