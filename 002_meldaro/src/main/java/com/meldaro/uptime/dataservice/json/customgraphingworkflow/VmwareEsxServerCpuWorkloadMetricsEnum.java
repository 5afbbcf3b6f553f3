/*
 * Single CPU workload metric, "Usage MHz" measured in MHz and reporting no subcontent;
 * VmwareEsxServerCpuWorkloadConfiguration both offers and preselects it.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerCpuWorkloadMetricsEnum implements PerformanceMetricsEnums {
    UsageMHz("Usage MHz",   "MHz");

    private final String caption;
    private final String units;

    VmwareEsxServerCpuWorkloadMetricsEnum(String caption, String units) {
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
    public String getUnits(){
        return units;
    }
}
