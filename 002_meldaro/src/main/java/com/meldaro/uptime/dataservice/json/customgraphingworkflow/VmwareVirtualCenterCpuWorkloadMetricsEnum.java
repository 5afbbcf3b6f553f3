/*
 * Declares the single CPU workload metric, usage in megahertz, with its caption and unit string.
 * hasSubcontent returns false, so this metric reports no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareVirtualCenterCpuWorkloadMetricsEnum implements PerformanceMetricsEnums {
    UsageMHz("Usage MHz", "MHz");

    private final String caption;
    private final String units;
    
    private VmwareVirtualCenterCpuWorkloadMetricsEnum(String caption, String units) {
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
