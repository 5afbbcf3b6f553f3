/*
 * Exposes the powered-on host count from a host power-state tally as a single check metric, with
 * the prefix, display name and units that a rule reports under.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.vsphere.powerstate;

import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.VsphereCheckType;
import com.meldaro.uptime.vmware.performance.HostSystemPowerStateTally;

public enum VsphereHostPowerStateCheckType implements VsphereCheckType<HostSystemPowerStateTally> {
	PowerOn("powerOnHosts", "Number of Running Hosts", "");

	private final String metricPrefix;
	private final String displayName;
	private final String units;
	
	VsphereHostPowerStateCheckType(String metricPrefix, String displayName, String units) {
		this.metricPrefix = metricPrefix;
		this.displayName = displayName;
		this.units = units;
	}

	/**
	 * The tally's powered-on count must be non-null, since intValue on a null reference throws
	 * NullPointerException; the int result is widened to long.
	 */
	@Override
	public Long getStat(HostSystemPowerStateTally deviceSample) {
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
