/*
 * Registers each ComputeResourceConfiguration field with the VMware summary property it is read
 * from and the converter applied to it. memoryTotal uses BytesProperty, so it arrives in
 * kilobytes.
 */
package com.meldaro.uptime.vmware.configuration;

public class ComputeResourceConfigurationPropertyMetaData extends VmwarePropertyMetaData {
	public ComputeResourceConfigurationPropertyMetaData() {
		addMobMetric("cpuCoreCount", "summary.numCpuCores", new LongProperty());
		addMobMetric("cpuThreadCount", "summary.numCpuThreads", new LongProperty());
		addMobMetric("cpuTotal", "summary.totalCpu", new MhzProperty());
		addMobMetric("memoryTotal", "summary.totalMemory", new BytesProperty());
		addMobMetric("hostCount", "summary.numHosts", new LongProperty());
	}
}
