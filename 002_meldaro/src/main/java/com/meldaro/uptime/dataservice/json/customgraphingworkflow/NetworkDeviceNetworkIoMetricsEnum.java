/*
 * Lists the six port I/O metrics, with rates in Mbps and usage in percent, each carrying a caption
 * and a unit; hasSubcontent is false for all of them.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum NetworkDeviceNetworkIoMetricsEnum implements PerformanceMetricsEnums {

    /**
     * Declaration order fixes the order of values(), which is the order of the metric list the
     * configuration offers.
     */
    TotalRate("Total Rate (Mbps)", "Mbps"),
    Usage("Usage (%)", "%"),
    InRate("In Rate (Mbps)", "Mbps"),
    InUsage("In Usage (%)", "%"),
    OutRate("Out Rate (Mbps)", "Mbps"),
    OutUsage("Out Usage (%)", "%");

    private final String caption;
    private final String units;

    private NetworkDeviceNetworkIoMetricsEnum(String caption, String units) {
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
