/*
 * Defines metrics that count VMs and ESX hosts in each power state. The second constructor
 * argument is a system type label used as a caption prefix, and every constant reports "number" as
 * its units.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwarePowerStatesMetricsEnum implements PerformanceMetricsEnums {
	VmPoweredOn("Powered On", "VMs"),
	VmPoweredOff("Powered Off", "VMs"),
	VmSuspended("Suspended", "VMs"),
	HostPoweredOn("Powered On", "ESX"),
	HostPoweredOff("Powered Off", "ESX"),
	HostStandby("In Standby", "ESX"),
	HostMaintenance("In Maintenance", "ESX"),
	HostUnknown("Unknown", "ESX");
	
	
	private final String caption; 
	private final String units;
	private final String systemType;
	
	
	VmwarePowerStatesMetricsEnum(String caption, String systemType) { 
		this.caption = caption; 
		// Units are fixed to "number" for all constants; the constructor's second argument goes to
		// systemType, not units.
		this.units = "number";
		this.systemType = systemType;
	} 
	
	public String getCaption() { 
		// For example, HostStandby gives "ESX In Standby" and VmPoweredOn gives "VMs Powered On".
		// The prefix keeps the two "Powered On" and two "Powered Off" captions distinct.
		return systemType + " " + caption; 
	} 
	
	public boolean hasSubcontent() { 
		return false; 
	} 

	public String getUnits() { 
		return units; 
	} 

}
