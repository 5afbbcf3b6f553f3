/*
 * Plain row object for vmware_latest_basic_sample. It links one VMware object id to the sample id
 * last recorded for it, and id is the row's own key.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwarePerformanceLatestBasicSample {
    private Long id;
    private Long vmwareObjectId;
    private Long sampleId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getSampleId() {
        return sampleId;
    }
}
