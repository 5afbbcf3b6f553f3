package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.CpuReservedCapacity;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsage;
import com.meldaro.uptime.erdc.esx.metrics.MemoryReservedCapacity;
import com.meldaro.uptime.erdc.esx.metrics.NetUsage;
import com.meldaro.uptime.vmware.configuration.BytesProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.MhzProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

/**
 * Aggregate metrics for an ESX host: usage from the quick stats, the host's memory size (bytes,
 * stored in KB) and the reserved capacities, disk and network usage from the performance counters.
 * The names must match the setters on VmwarePerformanceAggregate.
 */
public class HostSystemAggregateMetaData extends VmwarePropertyMetaData {

	public HostSystemAggregateMetaData() {
		// Each first argument is the property name the value is set under on the target, so
		// renaming one breaks the matching setter. The second is the property path read from the
		// host object.
		addMobMetric("cpuUsage", "summary.quickStats.overallCpuUsage", new MhzProperty());
		addMobMetric("memoryUsage", "summary.quickStats.overallMemoryUsage", new MegaBytesProperty());
		addMobMetric("memoryTotal", "hardware.memorySize", new BytesProperty());

		// Deep metrics are computed by the given metric objects, not read from one property path.
		addDeepMetric("cpuReservation", new CpuReservedCapacity(), new MhzProperty());
		addDeepMetric("memoryReservation", new MemoryReservedCapacity(), new MegaBytesProperty());
		addDeepMetric("diskUsage", new DiskUsage(), new LongProperty());
		addDeepMetric("networkUsage", new NetUsage(), new LongProperty());
	}
}
