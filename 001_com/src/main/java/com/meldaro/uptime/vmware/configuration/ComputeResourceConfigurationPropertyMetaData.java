/*
 * Maps each compute-resource field name to the VMware summary property it is read from, and to the
 * converter that turns the raw value into a Long.
 */
package com.meldaro.uptime.vmware.configuration;

public class ComputeResourceConfigurationPropertyMetaData extends VmwarePropertyMetaData {
	public ComputeResourceConfigurationPropertyMetaData() {
		this.add("cpuCoreCount", new LongProperty("summary.numCpuCores"));
		this.add("effectiveHostCount", new LongProperty("summary.numEffectiveHosts"));
		this.add("hostCount", new LongProperty("summary.numHosts"));
		this.add("cpuEffective", new LongProperty("summary.effectiveCpu"));
		this.add("cpuTotal", new LongProperty("summary.totalCpu"));
		// Effective memory is multiplied by 1024 and total memory divided by 1024, giving both one
		// unit: 4 becomes 4096, and 4194304 becomes 4096.
		this.add("memoryEffective", new MegaBytesProperty("summary.effectiveMemory"));
		this.add("memoryTotal", new BytesProperty("summary.totalMemory"));
	}
}
