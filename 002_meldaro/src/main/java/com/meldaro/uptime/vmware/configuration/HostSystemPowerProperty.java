/*
 * Translates the VMware SDK's host power state into this package's HostSystemPowerState.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemPowerProperty extends VmwareProperty {

	@Override
	public HostSystemPowerState convert(Object rawValue) {
		// A value of another type throws ClassCastException, while null passes the cast and ends
		// as Unknown.
		return getUptimePowerState((com.vmware.vim25.HostSystemPowerState)rawValue);
	}

	private HostSystemPowerState getUptimePowerState(com.vmware.vim25.HostSystemPowerState hostPowerState) {
		// poweredOn, poweredOff and standBy map one to one, and unknown, null and any other
		// constant become Unknown. InMaintenance never comes from this converter; it comes from
		// HostSystemConfiguration's maintenance flag.
		if (hostPowerState == com.vmware.vim25.HostSystemPowerState.poweredOn) {
			return HostSystemPowerState.On;
		} else if(hostPowerState == com.vmware.vim25.HostSystemPowerState.poweredOff) {
			return HostSystemPowerState.Off;
		} else if(hostPowerState == com.vmware.vim25.HostSystemPowerState.standBy) {
			return HostSystemPowerState.StandBy;
		} else if(hostPowerState == com.vmware.vim25.HostSystemPowerState.unknown) {
			return HostSystemPowerState.Unknown;
		} else {
			return HostSystemPowerState.Unknown;
		}
	}
}
