/*
 * Single disk workload metric, "Usage" in KBps, exposing its caption and units and reporting no
 * subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareDiskWorkloadMetricsEnum implements PerformanceMetricsEnums {
    Usage                   ("Usage",       "KBps");

    private final String caption;
    private final String units;

    VmwareDiskWorkloadMetricsEnum(String caption, String units) {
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
