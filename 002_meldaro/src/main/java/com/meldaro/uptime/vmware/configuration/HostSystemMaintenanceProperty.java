/*
 * Turns the raw inMaintenanceMode boolean into a HostSystemMaintenanceState.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemMaintenanceProperty extends VmwareProperty {

	@Override
	public HostSystemMaintenanceState convert(Object rawValue) {
		// A null raw value throws NullPointerException on unboxing rather than mapping to
		// NotInMaintenance.
		if((Boolean)rawValue) {
			return HostSystemMaintenanceState.InMaintenance;
		} else {			
			return HostSystemMaintenanceState.NotInMaintenance;
		}
	}	
}
