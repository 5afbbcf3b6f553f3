/*
 * Pairs each host power state with the VMware string it is matched against.
 */
package com.meldaro.uptime.vmware.configuration;

public enum HostSystemPowerState {
	On("poweredOn"),
	Off("poweredOff"),
	Suspended("standBy"),
	Unknown("unknown");

	private String vmwareString;

	HostSystemPowerState(String vmwareString) {
		this.vmwareString = vmwareString;
	}

	public static HostSystemPowerState getPowerState(com.vmware.vim25.HostSystemPowerState state) {
		// A null state throws here, and a string matching no constant returns null rather than
		// Unknown.
		String stateString = state.getValue();
		for(HostSystemPowerState powerstate : values()) {
			if(powerstate.vmwareString.equals(stateString)) {
				return powerstate;
			}
		}
		return null;
	}
}
