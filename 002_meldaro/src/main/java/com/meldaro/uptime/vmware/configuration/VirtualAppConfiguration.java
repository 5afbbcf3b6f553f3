/*
 * Holds a virtual app's CPU and memory allocation settings plus its power state. The field names
 * match those registered in VirtualAppConfigurationPropertyMetaData. The power state is kept as a
 * VirtualAppPowerState enum and can also be read or written as the constant's name through the
 * String accessors.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualAppConfiguration extends VmwareConfiguration {
    private Long cpuLimit;
    private Long cpuReservation;
    private Long cpuUnreserved;
    private Long cpuShares;
    private String cpuSharesLevel;

    /**
     * Limit and reservation arrive scaled by 1024 through MegaBytesProperty; memoryUnreserved
     * comes through BytesProperty.
     */
    private Long memoryLimit;
    private Long memoryReservation;
    private Long memoryUnreserved;
    private Long memoryShares;
    private String memorySharesLevel;

    /**
     * Starts as Unset, so getPowerStateString has a value to print before any state is set;
     * setPowerState(null) removes that guarantee.
     */
    private VirtualAppPowerState powerState = VirtualAppPowerState.Unset;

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


    public void setCpuUnreserved(Long cpuUnreserved) {
        this.cpuUnreserved = cpuUnreserved;
    }

    public Long getCpuUnreserved() {
        return cpuUnreserved;
    }


    public Long getCpuShares() {
        return cpuShares;
    }

    public void setCpuShares(Long cpuShares) {
        this.cpuShares = cpuShares;
    }


    public String getCpuSharesLevel() {
        return cpuSharesLevel;
    }

    public void setCpuSharesLevel(String cpuSharesLevel) {
        this.cpuSharesLevel = cpuSharesLevel;
    }


    public void setMemoryLimit(Long limit) {
        memoryLimit = limit;
    }

    public Long getMemoryLimit() {
        return memoryLimit;
    }

    public void setMemoryReservation(Long reservation) {
        memoryReservation = reservation;
    }

    public Long getMemoryReservation() {
        return memoryReservation;
    }

    public void setMemoryUnreserved(Long unreserved) {
        memoryUnreserved = unreserved;
    }

    public Long getMemoryUnreserved() {
        return memoryUnreserved;
    }


    public Long getMemoryShares() {
        return memoryShares;
    }

    public void setMemoryShares(Long memoryShares) {
        this.memoryShares = memoryShares;
    }


    public String getMemorySharesLevel() {
        return memorySharesLevel;
    }

    public void setMemorySharesLevel(String memorySharesLevel) {
        this.memorySharesLevel = memorySharesLevel;
    }


    public void setPowerState(VirtualAppPowerState powerState) {
        this.powerState = powerState;
    }

    public VirtualAppPowerState getPowerState() {
        return powerState;
    }

    /**
     * Expects a constant name such as "Started", not the lower-case VMware text. Any other
     * non-null string makes valueOf throw IllegalArgumentException, and null leaves the state
     * unchanged.
     */
    public void setPowerStateString(String powerStateString) {
        if (powerStateString != null) {
            this.powerState = VirtualAppPowerState.valueOf(powerStateString);
        }
    }

    /**
     * Gives the constant's name, which setPowerStateString accepts back; Suspended, for example,
     * round-trips.
     */
    public String getPowerStateString() {
        return powerState.toString();
    }


    /**
     * Each call builds a fresh metadata object.
     */
    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VirtualAppConfigurationPropertyMetaData();
    }
}
