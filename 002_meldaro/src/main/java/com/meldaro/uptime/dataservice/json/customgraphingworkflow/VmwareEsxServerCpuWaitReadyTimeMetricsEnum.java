/*
 * Enumerates the two CPU scheduling metrics, % Wait and % Ready, each in percent with no
 * subcontent. Their constant names are what the quick graphs store as graphSelect.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerCpuWaitReadyTimeMetricsEnum implements PerformanceMetricsEnums {
    Wait    ("% Wait",  "%"),
    Ready   ("% Ready", "%");

    private final String caption;
    private final String units;

    VmwareEsxServerCpuWaitReadyTimeMetricsEnum(String caption, String units) {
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
