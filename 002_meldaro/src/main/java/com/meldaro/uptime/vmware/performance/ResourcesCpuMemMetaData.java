/*
 * Declares six metrics, each by a name, a dotted property path under a managed object's summary,
 * and a unit type. CPU usage, limit and reservation use MHz. The memory limit and private memory
 * use megabytes, while the reservation in use is read in bytes.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.BytesProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.MhzProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class ResourcesCpuMemMetaData extends VmwarePropertyMetaData {

	public ResourcesCpuMemMetaData() {
		addMobMetric("cpuUsage", "summary.quickStats.overallCpuUsage", new MhzProperty());
		addMobMetric("cpuTotal", "summary.config.cpuAllocation.limit", new MhzProperty());
		addMobMetric("cpuReservation", "summary.runtime.cpu.reservationUsed", new MhzProperty());
		addMobMetric("memoryTotal", "summary.config.memoryAllocation.limit", new MegaBytesProperty());
		addMobMetric("memoryReservation", "summary.runtime.memory.reservationUsed", new BytesProperty());
		addMobMetric("memoryUsage", "summary.quickStats.privateMemory", new MegaBytesProperty());
	}
}
