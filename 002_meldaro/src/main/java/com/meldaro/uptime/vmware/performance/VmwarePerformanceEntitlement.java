package com.meldaro.uptime.vmware.performance;

/**
 * The static CPU (MHz) and memory (MB) entitlement of a VMware object for one sample. Either can be
 * null when it was not reported.
 */
public class VmwarePerformanceEntitlement implements VmwarePerformanceSampleChild {

    /**
     * There is no id field. Only the sampleId links this entitlement to its sample.
     */
    private Long sampleId;
    private Long cpu;
    private Long memory;

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getCpu() {
        return cpu;
    }

    public void setCpu(Long cpu) {
        this.cpu = cpu;
    }

    public Long getMemory() {
        return memory;
    }

    public void setMemory(Long memory) {
        this.memory = memory;
    }
}
