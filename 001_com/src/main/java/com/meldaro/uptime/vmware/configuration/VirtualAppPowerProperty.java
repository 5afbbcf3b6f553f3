/*
 * Pulls the vApp state out of a VirtualAppSummary value and maps it to VirtualAppPowerState by its
 * string.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.VirtualAppSummary;
import com.vmware.vim25.VirtualAppVAppState;

public class VirtualAppPowerProperty extends VmwareProperty {

	public VirtualAppPowerProperty(String propertyName) {
		super(propertyName);
	}

	@Override
	public VirtualAppPowerState getValue() {
		VirtualAppSummary summary = (VirtualAppSummary) value;
		VirtualAppVAppState appState = summary.getVAppState();
		// A state string with no matching constant gives null.
		return VirtualAppPowerState.getPowerState(appState);
	}

}
