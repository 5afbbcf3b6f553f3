/*
 * Holds a resource pool's CPU and memory allocation settings as nullable values.
 * getVmwarePropertyMetaDataSet supplies ResourcePoolConfigurationPropertyMetaData. Its registered
 * names match these field names, and each is paired with a VMware property path and a converter.
 */
package com.meldaro.uptime.vmware.configuration;

public class ResourcePoolConfiguration extends VmwareConfiguration {
    /**
     * Filled through MhzProperty, which converts exactly like LongProperty; null means no value
     * has been set.
     */
    private Long cpuLimit;
    private Long cpuReservation;
    /**
     * Comes from the pool's runtime summary rather than its config.
     */
    private Long cpuUnreserved;
    private Long cpuShares;
    /**
     * The level text is URL-decoded by StringProperty, so a plus sign or a %-escape arrives
     * decoded.
     */
    private String cpuSharesLevel;

    /**
     * MegaBytesProperty multiplies the raw value by 1024, so a raw 100 is stored as 102400, while
     * -1 stays -1.
     */
    private Long memoryLimit;
    private Long memoryReservation;
    /**
     * Converted by BytesProperty rather than MegaBytesProperty, unlike the limit and reservation.
     */
    private Long memoryUnreserved;
    private Long memoryShares;
    private String memorySharesLevel;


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


    /**
     * Returns a new metadata object on every call.
     */
    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new ResourcePoolConfigurationPropertyMetaData();
    }


}
