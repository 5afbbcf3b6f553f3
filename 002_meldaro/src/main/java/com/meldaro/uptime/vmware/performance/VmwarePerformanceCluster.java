/*
 * Row object for the vmware_perf_cluster table, carrying one sample's failover value and the
 * sampleId that links it to its sample.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwarePerformanceCluster implements VmwarePerformanceSampleChild {

    private Long sampleId;
    private Long failover;

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getFailover() {
        return failover;
    }

    public void setFailover(Long failover) {
        this.failover = failover;
    }

}
