/*
 * Lists the five agent-reported Linux network error metrics; all use the "number" units label and
 * none has subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareLinuxNetworkErrorsMetricsEnum implements PerformanceMetricsEnums { 
	TotalErrors("Total Errors (Agent)", "number"), 
	InErrors("In Errors (Agent)", "number"), 
	OutErrors("Out Errors (Agent)", "number"), 
	Collisions("Collisions (Agent)", "number"),
	TcpRetransmits("TCP Retransmits (Agent)", "number");
	
	private final String caption; 
	private final String units;
	
	VmwareLinuxNetworkErrorsMetricsEnum(String caption, String units) { 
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
