/*
 * Lists the network I/O metrics, total, transmit and receive rates, all in KBps and none with
 * subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerNetworkIoMetricsEnum implements PerformanceMetricsEnums {
    /**
     * Declaration order sets the order of values(), so TotalRate, the configuration's default,
     * comes first in the metric list.
     */
    TotalRate("Total Rate", "KBps"),
    TransmitRate("Transmit Rate", "KBps"),
    ReceiveRate("Receive Rate", "KBps");
    
    private final String caption;
    private final String units;
    
    private VmwareEsxServerNetworkIoMetricsEnum(String caption, String units) {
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
