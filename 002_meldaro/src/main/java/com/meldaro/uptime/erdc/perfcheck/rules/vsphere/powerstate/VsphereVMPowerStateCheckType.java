/*
 * Exposes the powered-on VM count from a VM power-state tally as a single check metric, with the
 * prefix, display name and units that a rule reports under.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.vsphere.powerstate;

import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.VsphereCheckType;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;

public enum VsphereVMPowerStateCheckType implements VsphereCheckType<VirtualMachinePowerStateTally> {
	PowerOn("powerOnVms", "Number of Running VMs", "");
	
	private final String metricPrefix;
	private final String displayName;
	private final String units;

	VsphereVMPowerStateCheckType(String metricPrefix, String displayName, String units) {
		this.metricPrefix = metricPrefix;
		this.displayName = displayName;
		this.units = units;
	}

	/**
	 * The tally's powered-on count must be non-null, since intValue on a null reference throws
	 * NullPointerException; the int result is widened to long.
	 */
	@Override
	public Long getStat(VirtualMachinePowerStateTally deviceSample) {
		return (long) deviceSample.getPoweredOnCount().intValue();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getUnits() {
		return units;
	}

	@Override
	public String getMetricPrefix() {
		return metricPrefix;
	}
}
