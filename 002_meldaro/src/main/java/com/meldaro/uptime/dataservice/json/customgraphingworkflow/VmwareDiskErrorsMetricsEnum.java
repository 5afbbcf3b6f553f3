/*
 * Enumerates the disk error counters, bus resets and aborted commands, each reported with the
 * units string "number" and no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareDiskErrorsMetricsEnum implements PerformanceMetricsEnums {
    /**
     * The per-minute rate appears only in the caption; the units string says just "number".
     */
    BusResets           ("Bus Resets/min",          "number"),
    CommandsAborted     ("Commands Aborted/min",    "number");

    private final String caption;
    private final String units;

    VmwareDiskErrorsMetricsEnum(String caption, String units) {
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
