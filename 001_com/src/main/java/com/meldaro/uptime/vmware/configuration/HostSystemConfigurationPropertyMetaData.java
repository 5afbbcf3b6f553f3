/*
 * Maps host-system fields to the runtime and hardware summary properties they are read from, each
 * with its converter.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemConfigurationPropertyMetaData extends VmwarePropertyMetaData {

	public HostSystemConfigurationPropertyMetaData() {
		this.add("powerState", new HostSystemPowerProperty("runtime.powerState"));
		this.add("cpuMhz", new LongProperty("summary.hardware.cpuMhz"));
		// Memory size goes through the byte converter, so 8589934592 is stored as 8388608.
		this.add("memorySize", new BytesProperty("summary.hardware.memorySize"));
		this.add("cpuCoreCount", new LongProperty("summary.hardware.numCpuCores"));
		this.add("cpuThreadCount", new LongProperty("summary.hardware.numCpuThreads"));
		this.add("uuid", new StringProperty("summary.hardware.uuid"));
	}

}
