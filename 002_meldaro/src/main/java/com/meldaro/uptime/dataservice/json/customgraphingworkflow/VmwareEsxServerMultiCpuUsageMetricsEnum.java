/*
 * Lists the metrics for the per-core CPU usage graph; the single constant pairs the caption "Usage
 * %" with the unit "%" and reports no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerMultiCpuUsageMetricsEnum implements PerformanceMetricsEnums {
    /**
     * values() returns only this constant, so both the metric list and the defaults in the
     * configuration contain exactly UsagePercent.
     */
    UsagePercent("Usage %", "%");
    
    private final String caption;
	private final String units;
    
    private VmwareEsxServerMultiCpuUsageMetricsEnum(String caption, String units) {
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
