/*
 * Pairs each vApp power state with its VMware string. Unset serves as the default for
 * configurations whose state has not been read.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.VirtualAppVAppState;

public enum VirtualAppPowerState {

	Started("started"),
	Starting("starting"),
	Stopped("stopped"),
	Stopping("stopping"),
	Unset(""); // used when no power state has been set

	private String vmwareString;

	private VirtualAppPowerState(String vmwareString) {
		this.vmwareString = vmwareString;
	}

	public static VirtualAppPowerState getPowerState(VirtualAppVAppState state) {
		// A null state throws here, and an unmatched string returns null rather than Unset.
		String stateString = state.getValue();
		for(VirtualAppPowerState powerstate : values()) {
			if(powerstate.vmwareString.equals(stateString)) {
				return powerstate;
			}
		}
		return null;
	}


}
