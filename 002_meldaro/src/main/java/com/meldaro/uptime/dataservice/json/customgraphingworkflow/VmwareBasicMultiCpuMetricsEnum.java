/*
 * Lists the per-CPU metrics offered for basic multi-CPU graphs. Each pairs a caption with the unit
 * string returned by getUnits: three are percentages and UsageMHz is in MHz, and none reports
 * subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareBasicMultiCpuMetricsEnum implements PerformanceMetricsEnums {
    UsageMHz    ("Usage MHz",       "MHz"),
    SystemTime  ("% System Time",   "%"),
    WaitTime    ("% Wait Time",     "%"),
    Used        ("% Used",          "%");

    /**
     * The caption is label text only; units is kept apart from it and is returned on its own
     * through getUnits.
     */
    private final String caption;
    private final String units;

    VmwareBasicMultiCpuMetricsEnum(String caption, String units) {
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
