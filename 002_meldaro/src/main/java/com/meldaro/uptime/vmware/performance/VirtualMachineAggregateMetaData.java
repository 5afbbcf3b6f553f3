/*
 * Declares the aggregate metrics read for a virtual machine: CPU and memory reservation, usage and
 * limit from property paths, plus disk and network usage from deep metrics. The child retrieving
 * task takes only the disk and network usage from the populated result.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.DiskUsage;
import com.meldaro.uptime.erdc.esx.metrics.NetUsage;
import com.meldaro.uptime.vmware.configuration.LimitLongProperty;
import com.meldaro.uptime.vmware.configuration.LimitMegabyteProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.MhzProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineAggregateMetaData extends VmwarePropertyMetaData {
	public VirtualMachineAggregateMetaData() {
		addMobMetric("cpuReservation", "resourceConfig.cpuAllocation.reservation", new MhzProperty());
		addMobMetric("cpuUsage", "summary.quickStats.overallCpuUsage", new MhzProperty());
		// The "total" values are read from the allocation limits, using limit-specific converters
		// rather than the MHz or megabyte ones.
		addMobMetric("cpuTotal", "resourceConfig.cpuAllocation.limit", new LimitLongProperty());
		addMobMetric("memoryReservation", "resourceConfig.memoryAllocation.reservation", new MegaBytesProperty());
		addMobMetric("memoryUsage", "summary.quickStats.privateMemory", new MegaBytesProperty());
		addMobMetric("memoryTotal", "resourceConfig.memoryAllocation.limit", new LimitMegabyteProperty());

		addDeepMetric("diskUsage", new DiskUsage(), new LongProperty());
		addDeepMetric("networkUsage", new NetUsage(), new LongProperty());
	}
}
