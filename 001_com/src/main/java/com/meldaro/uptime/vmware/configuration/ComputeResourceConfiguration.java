/*
 * Holds the CPU core count, host counts, and effective and total CPU and memory figures of a
 * compute resource, as nullable Long fields with plain getters and setters. The metadata returned
 * by getVmwarePropertyMetaDataSet uses these same field names as keys. Each key is paired with a
 * VMware summary property path and a converter.
 */
package com.meldaro.uptime.vmware.configuration;

public class ComputeResourceConfiguration extends VmwareConfiguration {

    /**
     * Every field stays null until its setter runs, and no getter substitutes a default.
     */
    private Long cpuCoreCount;
    private Long effectiveHostCount;
    private Long hostCount;
    private Long cpuEffective;
    private Long cpuTotal;
    private Long memoryEffective;
    private Long memoryTotal;

    public Long getCpuCoreCount() {
        return cpuCoreCount;
    }

    public void setCpuCoreCount(Long cpuCoreCount) {
        this.cpuCoreCount = cpuCoreCount;
    }

    public Long getEffectiveHostCount() {
        return effectiveHostCount;
    }

    public void setEffectiveHostCount(Long effectiveHostCount) {
        this.effectiveHostCount = effectiveHostCount;
    }

    public Long getHostCount() {
        return hostCount;
    }

    public void setHostCount(Long hostCount) {
        this.hostCount = hostCount;
    }

    public Long getCpuTotal() {
        return cpuTotal;
    }

    public void setCpuTotal(Long totalCpu) {
        this.cpuTotal = totalCpu;
    }

    public Long getMemoryTotal() {
        return memoryTotal;
    }

    public void setMemoryTotal(Long totalMemory) {
        this.memoryTotal = totalMemory;
    }

    public void setCpuEffective(Long effectiveCpu) {
        this.cpuEffective = effectiveCpu;
    }

    public Long getCpuEffective() {
        return cpuEffective;
    }

    public void setMemoryEffective(Long effectiveMemory) {
        this.memoryEffective = effectiveMemory;
    }

    public Long getMemoryEffective() {
        return memoryEffective;
    }

    /**
     * Builds a fresh metadata object on each call. Effective memory is multiplied by 1024 and
     * total memory divided by 1024, so both land in kilobytes.
     */
    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new ComputeResourceConfigurationPropertyMetaData();
    }

}
