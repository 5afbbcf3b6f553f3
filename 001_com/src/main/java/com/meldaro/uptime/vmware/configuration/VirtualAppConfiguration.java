/*
 * Holds a virtual app's CPU and memory limits, reservations and unreserved amounts, plus its power
 * state. The power state can be set as the enum or by constant name. Its metadata pairs each field
 * name with a VMware property and a converter.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualAppConfiguration extends VmwareConfiguration {

	private Long cpuLimit;
	private Long cpuReservation;
	private Long cpuUnreserved;
	private Long memoryLimit;
	private Long memoryReservation;
	private Long memoryUnreserved;
	/**
	 * Starts as Unset rather than null, so getPowerStateString works before any setter runs.
	 */
	private VirtualAppPowerState powerState = VirtualAppPowerState.Unset;

	public void setCpuLimit(Long cpuLimit) {
		this.cpuLimit = cpuLimit;
	}

	public Long getCpuLimit() {
		return cpuLimit;
	}

	public void setMemoryLimit(Long limit) {
		this.memoryLimit = limit;
	}

	public Long getMemoryLimit() {
		return memoryLimit;
	}

	public void setCpuReservation(Long cpuReservation) {
		this.cpuReservation = cpuReservation;
	}

	public Long getCpuReservation() {
		return cpuReservation;
	}

	public void setCpuUnreserved(Long cpuUnreserved) {
		this.cpuUnreserved = cpuUnreserved;
	}

	public Long getCpuUnreserved() {
		return cpuUnreserved;
	}

	public void setMemoryReservation(Long reservation) {
		this.memoryReservation = reservation;
	}

	public Long getMemoryReservation() {
		return memoryReservation;
	}

	public void setMemoryUnreserved(Long unreserved) {
		this.memoryUnreserved = unreserved;
	}

	public Long getMemoryUnreserved() {
		return memoryUnreserved;
	}

	public void setPowerState(VirtualAppPowerState powerState) {
		this.powerState = powerState;		
	}

	public VirtualAppPowerState getPowerState() {
		return powerState;
	}
	
	/**
	 * Returns the constant name, which setPowerStateString accepts back.
	 */
	public String getPowerStateString() {
		return this.powerState.toString();
	}
	
	/**
	 * A null string leaves the current state untouched. Other text must be a constant name such as
	 * Started, or valueOf throws.
	 */
	public void setPowerStateString(String powerStateString) {
		if(powerStateString != null) {
			this.powerState = VirtualAppPowerState.valueOf(powerStateString);
		}
	}

	/**
	 * The returned metadata reads the power state from the whole summary object rather than from a
	 * single field.
	 */
	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
		return new VirtualAppConfigurationPropertyMetaData();
	}

}
