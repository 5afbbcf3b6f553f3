/*
 * Lists the Linux process workload metrics: CPU as a percentage, plus total and RSS memory sizes
 * in MB.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareLinuxProcessWorkloadMetricsEnum implements PerformanceMetricsEnums { 
	Cpu("% CPU", "%"), 
	TotalMemorySize("Total Memory Size", "MB"), 
	/**
	 * VmwareLinuxProcessWorkloadQuickGraphsQuery ranks groups by TotalMemorySize, not by this RSS
	 * metric.
	 */
	RssMemorySize("RSS Memory Size", "MB");
	
	private final String caption; 
	private final String units;
	
	VmwareLinuxProcessWorkloadMetricsEnum(String caption, String units) { 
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
