/*
 * Enumerates the network I/O rates (total, transmit and receive), each with a caption naming KBps
 * and the matching "KBps" units string, with no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareBasicNetworkIoMetricsEnum implements PerformanceMetricsEnums {
    TotalRate       ("Total Rate (KBps)",       "KBps"),
    TransmitRate    ("Transmit Rate (KBps)",    "KBps"),
    ReceiveRate     ("Receive Rate (KBps)",     "KBps");

    /**
     * The unit appears in the caption and again in units, so changing one of them does not change
     * the other.
     */
    private final String caption;
    private final String units;

    VmwareBasicNetworkIoMetricsEnum(String caption, String units) {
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
