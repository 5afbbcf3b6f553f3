/*
 * Power states of a host system, each linked to an overlay icon name, an image path and an
 * ErdcSavedState. InMaintenance is not read from VMware; HostSystemConfiguration reports it when
 * the host is in maintenance.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public enum HostSystemPowerState implements VmwarePowerState {
	On, 
	Off, 
	StandBy, 
	Unknown,
	InMaintenance;

	@Override
	public String getOverlayIcon() {
		// On and Unknown both return an empty overlay name and share the same base image.
		switch (this) {
		case On:
			return "";
		case Off:
			return "vmwareHostOff";
		case StandBy:
			return "vmwareHostStandby";
		case Unknown:
			return "";
		case InMaintenance:
			return "vmwareHostMaintenance";
		default:
			return "";
		}
	}
	
	@Override
	public String getIcon() {
		switch (this) {
		case On:
			return "/images/vmware/Host.png";
		case Off:
			return "/images/vmware/Host-off.png";
		case StandBy:
			return "/images/vmware/Host-standby.png";
		case Unknown:
			return "/images/vmware/Host.png";
		case InMaintenance:
			return "/images/vmware/Host-maintenance.png";
		default:
			return "/images/vmware/Host.png";
		}
	}
	
	@Override
	public ErdcSavedState getCorrespondingErdcSavedState() {
		// StandBy and Unknown both map to UNKNOWN_HOST_DOWN and cannot be told apart in the saved
		// state; only Off maps to CRIT.
		switch(this) {
		case On: return ErdcSavedState.OK;
		case Off: return ErdcSavedState.CRIT;
		case StandBy: return ErdcSavedState.UNKNOWN_HOST_DOWN;
		case Unknown: return ErdcSavedState.UNKNOWN_HOST_DOWN;
		case InMaintenance: return ErdcSavedState.MAINTENANCE;
		default: return ErdcSavedState.UNKNOWN_HOST_DOWN;
		}
	}
}
