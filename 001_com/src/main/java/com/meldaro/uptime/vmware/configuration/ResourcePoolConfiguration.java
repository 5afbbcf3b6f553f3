/*
 * Holds a resource pool's CPU and memory limits, reservations and unreserved amounts, plus its
 * configured memory size. These are nullable Long fields, each set and read on its own. The
 * metadata from getVmwarePropertyMetaDataSet pairs each field name with a config or runtime
 * summary property and a converter.
 */
package com.meldaro.uptime.vmware.configuration;

public class ResourcePoolConfiguration extends VmwareConfiguration {

    /**
     * All fields start null, and no setter checks or converts its argument.
     */
    private Long cpuLimit;
    private Long cpuReservation;
    private Long cpuUnreserved;
    private Long memorySize;
    private Long memoryLimit;
    private Long memoryReservation;
    private Long memoryUnreserved;

    public void setCpuLimit(Long cpuLimit) {
        this.cpuLimit = cpuLimit;
    }

    public Long getCpuLimit() {
        return cpuLimit;
    }

    public void setMemorySize(Long memorySize) {
        this.memorySize = memorySize;
    }

    public Long getMemorySize() {
        return memorySize;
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

    /**
     * Creates new metadata on each call. Memory limit, reservation and size are multiplied by 1024
     * and unreserved memory is divided by 1024, so a limit of 1024 becomes 1048576 and 1073741824
     * unreserved becomes 1048576.
     */
    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new ResourcePoolConfigurationPropertyMetaData();
    }

}
