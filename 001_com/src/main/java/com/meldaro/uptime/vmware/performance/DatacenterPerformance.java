/*
 * Holds datacenter performance figures on top of VmwarePerformance, keeping host counts as running
 * totals. Each setter resets its total to a single value. addChild folds in a child's aggregate
 * and adds that child's configured host counts, so the totals build up across children.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

public class DatacenterPerformance extends VmwarePerformance {

    private RunningTotal effectiveHostCount = new RunningTotal();
    private RunningTotal hostCount = new RunningTotal();
    /**
     * This is a plain value with no running total, and addChild leaves it unchanged.
     */
    private Long clusterCount;

    public void setEffectiveHostCount(Long value) {
        effectiveHostCount.setTotalValue(value);
        // A count of 1 records that the total holds a single contribution.
        effectiveHostCount.setCount(1);
    }

    public Long getEffectiveHostCount() {
        return effectiveHostCount.getTotalValueAsLong();
    }

    public void setHostCount(Long value) {
        hostCount.setTotalValue(value);
        hostCount.setCount(1);
    }

    public Long getHostCount() {
        return hostCount.getTotalValueAsLong();
    }

    public void setClusterCount(Long numClusters) {
        this.clusterCount = numClusters;
    }

    public Long getClusterCount() {
        return clusterCount;
    }

    public void addChild(VmwarePerformanceAggregate childAggregate, ComputeResourceConfiguration childConfig) {
        addChild(childAggregate);
        effectiveHostCount.addToTotal(childConfig.getEffectiveHostCount());
        hostCount.addToTotal(childConfig.getHostCount());
    }
}
