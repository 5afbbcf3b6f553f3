/*
 * Converts a host hardware summary into total CPU MHz by multiplying the per-core MHz by the core
 * count; a null summary yields null.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.HostHardwareSummary;

public class HostSystemTotalCpu extends VmwareProperty {

	@Override
	public Long convert(Object rawValue) {
		HostHardwareSummary hardware = (HostHardwareSummary) rawValue;
		if(hardware == null) {
			return null;
		}
		int cpuPerCore = hardware.getCpuMhz();
		int numCpuCores = hardware.getNumCpuCores();
		// The product is computed in int and only then widened to long; for example, 2600 MHz × 16
		// cores gives 41600.
		int totalCpuMhz = cpuPerCore * numCpuCores;
		return (long) totalCpuMhz;
	}

}
