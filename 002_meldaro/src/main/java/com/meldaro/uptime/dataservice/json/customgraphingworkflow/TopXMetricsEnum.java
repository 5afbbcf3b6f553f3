/*
 * Lists the six read/write metrics for the Top X workflow; units appear only in the captions,
 * because getUnits returns an empty string for each constant.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum TopXMetricsEnum implements PerformanceMetricsEnums {
    /**
     * Constant names appear inside the Step3[...] keys that the quick graphs build.
     */
    TotalRWRate("Total RW Rate (KBps)"),
    ReadRate("Read Rate (KBps)"),
    WriteRate("Write Rate (KBps)"),
    TotalRWMin("Total RW/min"),
    ReadsMin("Reads/min"),
    WritesMin("Writes/min");

    private TopXMetricsEnum(String caption) {
        this.caption = caption;
    }

    private final String caption;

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
        return "";
    }
}
