/*
 * Plain row object for vmware_latest_datastore_sample. It links one VMware object id to the
 * datastore sample id last recorded for it, with id as the row key.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwarePerformanceLatestDatastoreSample {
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

    public Long getSampleId() {
        return sampleId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
