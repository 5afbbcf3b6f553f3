/*
 * Lists the disk I/O metrics: three throughput rates in KBps and three request counts in
 * "Count/Min". Each has a caption and units string and no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareDiskIoMetricsEnum implements PerformanceMetricsEnums {
    TotalRWRate             ("Total RW Rate",        "KBps"),
    ReadRate                ("Read Rate",            "KBps"),
    WriteRate               ("Write Rate",           "KBps"),
    /**
     * This constant and the two after it count requests instead of data volume, so their units
     * differ from the three rates above.
     */
    TotalRWPerMin           ("Total RW/min",         "Count/Min"),
    ReadRequestsPerMin      ("Read Requests/min",    "Count/Min"),
    WriteRequestsPerMin     ("Write Requests/min",   "Count/Min");

    private final String caption;
    private final String units;

    VmwareDiskIoMetricsEnum(String caption, String units) {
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
