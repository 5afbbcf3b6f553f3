/*
 * Maps virtual-app fields to the same allocation and runtime properties used for resource pools,
 * plus a power state.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualAppConfigurationPropertyMetaData extends VmwarePropertyMetaData {

	public VirtualAppConfigurationPropertyMetaData() {
		this.add("cpuLimit", new LongProperty("config.cpuAllocation.limit"));
		this.add("cpuReservation", new LongProperty("config.cpuAllocation.reservation"));
		this.add("cpuUnreserved", new LongProperty("summary.runtime.cpu.unreservedForPool"));
		// Limit and reservation are scaled up by 1024, and unreserved memory below is scaled down
		// by 1024.
		this.add("memoryLimit", new MegaBytesProperty("config.memoryAllocation.limit"));
		this.add("memoryReservation", new MegaBytesProperty("config.memoryAllocation.reservation"));
		this.add("memoryUnreserved", new BytesProperty("summary.runtime.memory.unreservedForPool"));
		// The power state is read from the whole summary, and its converter pulls the vApp state
		// out of it.
		this.add("powerState", new VirtualAppPowerProperty("summary"));
	}
}
