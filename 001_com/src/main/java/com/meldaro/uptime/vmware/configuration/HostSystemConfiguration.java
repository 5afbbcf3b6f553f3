/*
 * Holds a host system's power state, hardware UUID, CPU speed, core and thread counts, and memory
 * size, filled through setters and read through getters. The power state can be set either as the
 * enum or by constant name. The metadata from getVmwarePropertyMetaDataSet uses these field names
 * as keys.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemConfiguration extends VmwareConfiguration {

	private HostSystemPowerState powerState;
	private String uuid;
	private Long cpuMhz;
	private Long memorySize;
	private Long cpuCoreCount;
	private Long cpuThreadCount;
	
	public HostSystemPowerState getPowerState() {
		return powerState;
	}

	public void setPowerState(HostSystemPowerState powerState) {
		this.powerState = powerState;
	}
	
	/**
	 * valueOf takes a constant name such as On or Suspended, not the VMware string, and throws on
	 * anything else.
	 */
	public void setPowerStateString(String powerStateString) {
		this.powerState = HostSystemPowerState.valueOf(powerStateString);
	}
	
	/**
	 * Throws if no power state has been set.
	 */
	public String getPowerStateString() {
		return this.powerState.toString();
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setCpuMhz(Long cpuMhz) {
		this.cpuMhz = cpuMhz;
	}

	public Long getCpuMhz() {
		return cpuMhz;
	}

	public Long getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(Long memorySize) {
		this.memorySize = memorySize;
	}

	public Long getCpuCoreCount() {
		return cpuCoreCount;
	}

	public void setCpuCoreCount(Long cpuCoreCount) {
		this.cpuCoreCount = cpuCoreCount;
	}

	public Long getCpuThreadCount() {
		return cpuThreadCount;
	}

	public void setCpuThreadCount(Long cpuThreadCount) {
		this.cpuThreadCount = cpuThreadCount;
	}

	/**
	 * Multiplies core count by cpuMhz, so 8 cores at 2400 give 19200. Throws if either field is
	 * unset.
	 */
	public Long getCpuMhzTotal() {
		return this.cpuCoreCount * this.cpuMhz;
	}

	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
		return new HostSystemConfigurationPropertyMetaData();
	}
}
