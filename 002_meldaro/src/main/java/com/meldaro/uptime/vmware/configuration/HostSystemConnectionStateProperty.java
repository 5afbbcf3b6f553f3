/*
 * Translates the VMware SDK's host connection state into this package's HostSystemConnectionState
 * of the same name.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemConnectionStateProperty extends VmwareProperty {

	@Override
	public HostSystemConnectionState convert(Object rawValue) {
		// A value of another type throws ClassCastException, while null passes the cast.
		return getUptimeHostSystemConnectionState((com.vmware.vim25.HostSystemConnectionState)rawValue);
	}

	private HostSystemConnectionState getUptimeHostSystemConnectionState(com.vmware.vim25.HostSystemConnectionState rawValue) {
		// Constants are compared by identity; any value not matched, including null, becomes
		// Unset.
		if (rawValue == com.vmware.vim25.HostSystemConnectionState.connected) {
			return HostSystemConnectionState.Connected;
		} else if(rawValue == com.vmware.vim25.HostSystemConnectionState.disconnected) {
			return HostSystemConnectionState.Disconnected;
		} else if(rawValue == com.vmware.vim25.HostSystemConnectionState.notResponding) {
			return HostSystemConnectionState.NotResponding;
		} else {
			return HostSystemConnectionState.Unset;
		}
	}

}
