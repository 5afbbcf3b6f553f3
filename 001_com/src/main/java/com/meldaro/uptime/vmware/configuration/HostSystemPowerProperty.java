/*
 * Converts the raw VMware host power-state value into this package's HostSystemPowerState by
 * matching its string.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemPowerProperty extends VmwareProperty {

	public HostSystemPowerProperty(String propertyName) {
		super(propertyName);
	}

	@Override
	public HostSystemPowerState getValue() {
		return HostSystemPowerState.getPowerState((com.vmware.vim25.HostSystemPowerState) value);
	}
}
