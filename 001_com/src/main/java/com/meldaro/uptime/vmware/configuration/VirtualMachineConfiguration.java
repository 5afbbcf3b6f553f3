/*
 * Holds a virtual machine's configuration as JavaBean getter and setter pairs, so
 * VmwarePropertySetter can find them by introspection and fill them from retrieved VMware values.
 * getVmwarePropertyMetaDataSet supplies the mapping from VMware property paths to these bean
 * names. The field names used there must match the bean property names here, or the setter finds
 * no method for them. Power state can also be read and written as text through the String pair.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachineConfiguration extends VmwareConfiguration {
	/**
	 * It starts as Unset rather than null, so getPowerStateString does not throw on a new object
	 * before any state is set.
	 */
	private VirtualMachinePowerState powerState = VirtualMachinePowerState.Unset;
	private String architecture;
	private Long cpuCount;
	private Long cpuLimit;
	private Long cpuReservation;
	private Long memorySize;
	private Long memoryLimit;
	private Long memoryReservation;
	private String uuid;

	public VirtualMachinePowerState getPowerState() {
        return powerState;
    }

    public void setPowerState(VirtualMachinePowerState powerState) {
        this.powerState = powerState;
    }

    public String getPowerStateString() {
        return powerState.toString();
    }

    /**
     * valueOf parses the enum constant name, such as "On", not the VMware string "poweredOn". A
     * null string leaves the current state as it is, and an unknown name throws
     * IllegalArgumentException.
     */
    public void setPowerStateString(String state) {
        if(state != null) {
            this.powerState = VirtualMachinePowerState.valueOf(state);
        }
    }

    public void setArchitecture(String architecture) {
		this.architecture = architecture;
	}

	public String getArchitecture() {
		return architecture;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCpuCount(Long cpuCount) {
		this.cpuCount = cpuCount;
	}

	public Long getCpuCount() {
		return cpuCount;
	}

	public void setCpuLimit(Long cpuLimit) {
		this.cpuLimit = cpuLimit;
	}

	public Long getCpuLimit() {
		return cpuLimit;
	}

	public void setCpuReservation(Long cpuReservation) {
		this.cpuReservation = cpuReservation;
	}

	public Long getCpuReservation() {
		return cpuReservation;
	}

	public void setMemorySize(Long memorySize) {
		this.memorySize = memorySize;
	}

	public Long getMemorySize() {
		return memorySize;
	}

	public void setMemoryLimit(Long memoryLimit) {
		this.memoryLimit = memoryLimit;
	}

	public Long getMemoryLimit() {
		return memoryLimit;
	}

	public void setMemoryReservation(Long memoryReservation) {
		this.memoryReservation = memoryReservation;
	}

	public Long getMemoryReservation() {
		return memoryReservation;
	}

    /**
     * A new metadata object is built on each call, so each setter gets its own property instances
     * and their stored values are not shared.
     */
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VirtualMachineConfigurationPropertyMetaData();
    }
}
