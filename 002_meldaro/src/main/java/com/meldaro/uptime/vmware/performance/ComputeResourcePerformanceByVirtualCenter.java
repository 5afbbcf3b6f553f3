/*
 * Accumulates compute-resource performance per VirtualCenter, starting from an all-zero aggregate.
 * Besides the fields the base add merges, it also sums each child's network rate.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualCenter;

@SuppressWarnings("all")
public class ComputeResourcePerformanceByVirtualCenter extends AccumulatedComputeResourceParent<VirtualCenter> {
    public ComputeResourcePerformanceByVirtualCenter(VirtualCenter virtualCenter) {
        super(virtualCenter);
        VmwarePerformanceAggregate aggregate = getAggregate();
        // Zeroes the summed aggregate that getAggregate returns, so totals start from zero.
        aggregate.zeroAllValues();
    }

    @Override
    public void add(ComputeResourcePerformance computeResourcePerformance) {
        super.add(computeResourcePerformance);
        networkRate.add(computeResourcePerformance.getNetworkRate());
    }
}
