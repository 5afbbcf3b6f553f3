package com.meldaro.uptime.vmware.performance;

/**
 * The usage of one CPU of a host for one sample, in percent.
 */
public class HostSystemCpuPerformance implements VmwarePerformanceSampleChild {

    private Long id;
    private Long sampleId;
    private Long cpuId;
    private Long cpuPercentUsage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getCpuId() {
        return cpuId;
    }

    public void setCpuId(Long cpuId) {
        this.cpuId = cpuId;
    }

    public Long getCpuPercentUsage() {
        return cpuPercentUsage;
    }

    public void setCpuPercentUsage(Long cpuPercentUsage) {
        this.cpuPercentUsage = cpuPercentUsage;
    }
}
