/*
 * Defines the single VMware network workload metric, Usage, measured in KBps.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareNetworkWorkloadMetricsEnum implements PerformanceMetricsEnums { 
	/**
	 * VmwareEsxServerNetworkWorkloadQuickGraphsQuery uses this constant as the "graphSelect" value
	 * for all three of its rankings.
	 */
	Usage("Usage", "KBps");
	
	private final String caption; 
	private final String units;
	
	VmwareNetworkWorkloadMetricsEnum(String caption, String units) { 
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
