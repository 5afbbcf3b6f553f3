/*
 * Lists the VMware memory workload metrics (usage, active, consumed, granted and ballooned
 * memory), all in MB.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareMemoryWorkloadMetricsEnum implements PerformanceMetricsEnums { 
    /**
     * Usage has the same constant name as VmwareNetworkWorkloadMetricsEnum.Usage, so both give
     * "Usage" from toString; only the enum type separates them.
     */
    Usage("Usage", "MB"), 
    Active("Active", "MB"), 
    Consumed("Consumed", "MB"), 
    Granted("Granted", "MB"),
    Ballooned("Ballooned", "MB");
	
	private final String caption; 
	private final String units;
	
	VmwareMemoryWorkloadMetricsEnum(String caption, String units) { 
		this.caption = caption; 
		this.units = units;
	} 
	public String getCaption() { 
		return caption; 
	} 
	public boolean hasSubcontent() { 
		return false; 
	} 

	public String getUnits() { 
		return units; 
	} 
}
