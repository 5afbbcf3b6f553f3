/*
 * Maps resource-pool fields to their allocation config and runtime summary properties, each with
 * the converter for its unit.
 */
package com.meldaro.uptime.vmware.configuration;

public class ResourcePoolConfigurationPropertyMetaData extends VmwarePropertyMetaData {
	public ResourcePoolConfigurationPropertyMetaData() {
		this.add("cpuLimit", new LongProperty("config.cpuAllocation.limit"));
		this.add("cpuReservation", new LongProperty("config.cpuAllocation.reservation"));
		this.add("cpuUnreserved", new LongProperty("summary.runtime.cpu.unreservedForPool"));
		// Memory limit and reservation use the megabyte converter, which leaves null or -1
		// untouched and multiplies other values by 1024.
		this.add("memoryLimit", new MegaBytesProperty("config.memoryAllocation.limit"));
		this.add("memoryReservation", new MegaBytesProperty("config.memoryAllocation.reservation"));
		// Unreserved memory uses the byte converter and is divided by 1024 instead.
		this.add("memoryUnreserved", new BytesProperty("summary.runtime.memory.unreservedForPool"));
		this.add("memorySize", new MegaBytesProperty("summary.configuredMemoryMB"));
	}
}
