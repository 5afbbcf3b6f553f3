/*
 * Accumulates compute-resource performance per Datacenter, starting from an all-zero aggregate.
 * Besides what the base add merges, it also sums each child's power usage.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.Datacenter;

@SuppressWarnings("all")
public class ComputeResourcePerformanceByDatacenter extends AccumulatedComputeResourceParent<Datacenter> {

    public ComputeResourcePerformanceByDatacenter(Datacenter datacenter) {
        super(datacenter);
        VmwarePerformanceAggregate aggregate = getAggregate();
        // getAggregate here returns the summed aggregate field, so zeroing it sets the starting
        // totals.
        aggregate.zeroAllValues();
    }

    @Override
    public void add(ComputeResourcePerformance computeResourcePerformance) {
        super.add(computeResourcePerformance);
        // Power usage is summed only here; the base add leaves it out.
        powerUsage.add(computeResourcePerformance.getPowerUsage());
    }

}
