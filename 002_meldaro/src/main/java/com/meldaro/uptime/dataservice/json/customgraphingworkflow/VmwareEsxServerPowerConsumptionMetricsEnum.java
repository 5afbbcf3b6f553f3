/*
 * Defines the one power consumption metric, Watts, pairing its caption with a units label;
 * hasSubcontent is always false.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerPowerConsumptionMetricsEnum implements PerformanceMetricsEnums { 
	Watts("Watts", "watts");
	
	private final String caption; 
	/**
	 * The units label is plain text ("watts"); no conversion is tied to it.
	 */
	private final String units;
	
	VmwareEsxServerPowerConsumptionMetricsEnum(String caption, String units) { 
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
