/*
 * Lists the network error metrics, total, transmit and receive dropped counts. Each caption is per
 * minute and each has the unit "number", and none reports subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerNetworkErrorsMetricsEnum implements PerformanceMetricsEnums {
    /**
     * values() returns the constants in this declaration order, and that array is what the
     * configuration passes to getMetricsAsList.
     */
    TotalDropped("Total Dropped/min", "number"),
    TransmitDropped("Transmit Dropped/min", "number"),
    ReceiveDropped("Receive Dropped/min", "number");
    
    private final String caption;
    private final String units;
    
    private VmwareEsxServerNetworkErrorsMetricsEnum(String caption, String units) {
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
