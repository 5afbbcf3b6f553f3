/*
 * Defines the agent network I/O metrics (total, send and receive rate). Each carries a caption
 * marked "(Agent)" and the unit "KBps", and none reports subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareAgentNetworkIoMetricsEnum implements PerformanceMetricsEnums {
    TotalRate("Total Rate (Agent)", "KBps"), SendRate("Send Rate (Agent)", "KBps"), ReceiveRate("Receive Rate (Agent)", "KBps");

    private final String caption;
    private final String units;

    private VmwareAgentNetworkIoMetricsEnum(final String caption, final String units) {
        this.caption = caption;
        this.units = units;
    }

    public String getCaption() {
        return this.caption;
    }
    
    public boolean hasSubcontent() {
        return false;
    }
    
    public String getUnits() {
        return this.units;
    }
}
