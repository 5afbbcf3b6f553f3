/*
 * Lists the Windows agent network-error metrics that can be graphed, each with a display caption
 * and a unit string, and reports that none of them has sub-content.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareWindowsNetworkErrorsMetricsEnum implements PerformanceMetricsEnums {
    /**
     * valueOf and toString use the constant names, not the captions.
     */
    TotalErrors("Total Errors (Agent)", "number"),
    InErrors("In Errors (Agent)", "number"),
    OutErrors("Out Errors (Agent)", "number"),
    TcpRetransmits("TCP Retransmits (Agent)", "number");

    private final String caption;
    private final String units;

    private VmwareWindowsNetworkErrorsMetricsEnum(String caption, String units) {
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
