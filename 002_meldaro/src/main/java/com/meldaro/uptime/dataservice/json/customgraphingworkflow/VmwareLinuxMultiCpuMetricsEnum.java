/*
 * Lists the Linux agent CPU metrics with captions and units; four are percentages and
 * hasSubcontent is always false.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareLinuxMultiCpuMetricsEnum implements PerformanceMetricsEnums {

    Total("% Total (Agent)", "%"),
    Usr("% Usr (Agent)", "%"),
    Sys("% Sys (Agent)", "%"),
    Wait("% Wait (Agent)", "%"),
    /**
     * Interrupts is the only constant whose units is the empty string, so getUnits returns ""
     * rather than null for it.
     */
    Interrupts("Interrupts (Agent)", "");

    private final String caption;
    private final String units;

    VmwareLinuxMultiCpuMetricsEnum(String caption, String units){
        this.caption = caption;
        this.units = units;
    }

    public String getCaption(){
        return caption;
    }

    public boolean hasSubcontent(){
        return false;
    }

    public String getUnits(){
        return units;
    }
}
