/*
 * Holds the summary figures for a virtual center's performance view. Cluster, host and effective
 * host counts are running totals: each setter replaces the total and sets the sample count to 1.
 * addChild adds one datacenter's counts to these totals and hands the datacenter's aggregate to
 * the inherited addChild. The datacenter count is a plain value that is only set directly;
 * addChild never changes it.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.vmware.performance.DatacenterPerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformance;

public class VirtualCenterPerformance extends VmwarePerformance {
    private Long datacenterCount;
    private RunningTotal clusterCount = new RunningTotal();
    private RunningTotal effectiveHostCount = new RunningTotal();
    private RunningTotal hostCount = new RunningTotal();

    public Long getEffectiveHostCount() {
        return this.effectiveHostCount.getTotalValueAsLong();
    }

    public void setEffectiveHostCount(Long effectiveHostCount) {
        this.effectiveHostCount.setTotalValue(effectiveHostCount);
        this.effectiveHostCount.setCount(1);
    }

    public Long getHostCount() {
        return this.hostCount.getTotalValueAsLong();
    }

    public void setHostCount(Long hostCount) {
        this.hostCount.setTotalValue(hostCount);
        this.hostCount.setCount(1);
    }

    public void setClusterCount(Long clusterCount) {
        this.clusterCount.setTotalValue(clusterCount);
        this.clusterCount.setCount(1);
    }

    public Long getClusterCount() {
        return clusterCount.getTotalValueAsLong();
    }

    public void setDatacenterCount(Long size) {
        this.datacenterCount = size;
    }

    public Long getDatacenterCount() {
        return datacenterCount;
    }

    public void addChild(DatacenterPerformance datacenterPerformance) {
        this.clusterCount.addToTotal(datacenterPerformance.getClusterCount());
        this.effectiveHostCount.addToTotal(datacenterPerformance.getEffectiveHostCount());
        this.hostCount.addToTotal(datacenterPerformance.getHostCount());
        // This call resolves to the inherited overload that takes the aggregate, not back to this
        // method.
        this.addChild(datacenterPerformance.getAggregate());
    }
}
