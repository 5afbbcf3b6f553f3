/*
 * Two-valued maintenance flag; HostSystemConfiguration defaults it to NotInMaintenance.
 */
package com.meldaro.uptime.vmware.configuration;

public enum HostSystemMaintenanceState {
	InMaintenance, 
	NotInMaintenance;
}
