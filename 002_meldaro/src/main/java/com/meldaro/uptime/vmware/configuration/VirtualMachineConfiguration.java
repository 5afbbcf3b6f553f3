/*
 * Holds a virtual machine's settings read from VMware: CPU and memory allocation, guest
 * architecture, UUID, hostname, power state and a reference to its host system. The field names
 * match those registered in VirtualMachineConfigurationPropertyMetaData, except hostname, which
 * has no entry there. The power state and the host reference each have a pair of String accessors
 * next to the typed ones.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.vmware.vim25.ManagedObjectReference;

public class VirtualMachineConfiguration extends VmwareConfiguration {
    private String architecture;
    /**
     * Arrives unscaled through LongProperty from summary.config.numCpu.
     */
    private Long cpuCount;
    private Long cpuLimit;
    private Long cpuReservation;
    private Long cpuShares;
    private String cpuSharesLevel;
    /**
     * Comes from summary.config.memorySizeMB through MegaBytesProperty, so 2048 is stored as
     * 2097152.
     */
    private Long memorySize;
    private Long memoryLimit;
    private Long memoryReservation;
    private Long memoryShares;
    private String memorySharesLevel;
    /**
     * Set from summary.runtime.host as a cast ManagedObjectReference, or built from text by
     * setHostSystemMorString.
     */
    private ManagedObjectReference hostSystemMor;

    /**
     * Defaults to Unset, so the power-state string accessors have a value before anything is
     * loaded.
     */
    private VirtualMachinePowerState powerState = VirtualMachinePowerState.Unset;
    private String hostname;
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
     * Takes a VirtualMachinePowerState constant name. Null keeps the current state, and an unknown
     * name makes valueOf throw IllegalArgumentException.
     */
    public void setPowerStateString(String powerStateString) {
        if (powerStateString != null) {
            this.powerState = VirtualMachinePowerState.valueOf(powerStateString);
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

    public void setCpuShares(Long cpuShares) {
        this.cpuShares = cpuShares;
    }

    public Long getCpuShares() {
        return cpuShares;
    }

    public void setCpuSharesLevel(String cpuSharesLevel) {
        this.cpuSharesLevel = cpuSharesLevel;
    }

    public String getCpuSharesLevel() {
        return cpuSharesLevel;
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

    public void setMemoryShares(Long memoryShares) {
        this.memoryShares = memoryShares;
    }

    public Long getMemoryShares() {
        return memoryShares;
    }

    public void setMemorySharesLevel(String memorySharesLevel) {
        this.memorySharesLevel = memorySharesLevel;
    }

    public String getMemorySharesLevel() {
        return memorySharesLevel;
    }

    public void setHostSystemMor(ManagedObjectReference hostSystemMor) {
        this.hostSystemMor = hostSystemMor;
    }

    public void setHostSystemMorString(String hostSystemMorString) {
        // Always builds a new reference typed HostSystem, even for null text, so getHostSystemMor
        // is non-null afterwards.
        this.hostSystemMor = new ManagedObjectReference();
        this.hostSystemMor.set_value(hostSystemMorString);
        this.hostSystemMor.setType(ManagedObjectType.HostSystem.toString());
    }

    public ManagedObjectReference getHostSystemMor() {
        return hostSystemMor;
    }

    public String getHostSystemMorString() {
        // Null only when no reference has been set; otherwise the reference's own toString is
        // returned.
        if (hostSystemMor == null) {
            return null;
        }
        return hostSystemMor.toString();
    }


    /**
     * Returns a new metadata object each call.
     */
    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VirtualMachineConfigurationPropertyMetaData();
    }

    /**
     * Not registered in the metadata, so it changes only through this setter.
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }
}
