/*
 * Declares the single power consumption metric, usage in watts, with its caption and unit string.
 * hasSubcontent returns false, so the metric reports no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareVirtualCenterPowerConsumptionMetricsEnum implements PerformanceMetricsEnums {
    UsageWatts("Usage Watts", "Watts");

    private final String caption;
    private final String units;
    
    private VmwareVirtualCenterPowerConsumptionMetricsEnum(String caption, String units) {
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
