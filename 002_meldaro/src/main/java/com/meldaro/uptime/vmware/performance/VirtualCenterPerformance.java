/*
 * Holds the compute-resource and resource-pool performance gathered for a virtual centre, and as a
 * self-checking performance reports which of the two groups is absent. A group counts as absent
 * only when its collection is null; an empty collection counts as present.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.MissingMetrics;

import java.util.Collection;

public class VirtualCenterPerformance implements SelfCheckingPerformance {

    private Collection<ComputeResourcePerformance> computeResourcePerformance;
    private Collection<ResourcePoolPerformance> resourcePoolPerformance;

    public Collection<ComputeResourcePerformance> getComputeResourcePerformance() {
	return computeResourcePerformance;
    }

    public void setComputeResourcePerformance(Collection<ComputeResourcePerformance> computeResourcePerformance) {
	this.computeResourcePerformance = computeResourcePerformance;
    }

    public Collection<ResourcePoolPerformance> getResourcePoolPerformance() {
	return resourcePoolPerformance;
    }

    public void setResourcePools(Collection<ResourcePoolPerformance> resourcePoolPerformance) {
	this.resourcePoolPerformance = resourcePoolPerformance;
    }

    @Override
    public boolean hasNoMetrics() {
	// True only when both are null; if either was set, even to an empty collection, this is false.
	return resourcePoolPerformance == null && computeResourcePerformance == null;
    }

    @Override
    public MissingMetrics getMissingMetrics() {
	// Example: with pools set and compute null, only the "compute resource" label is added.
	MissingMetrics missingMetrics = new MissingMetrics();
	if (resourcePoolPerformance == null)
	    missingMetrics.add("resource pool");
	if (computeResourcePerformance == null)
	    missingMetrics.add("compute resource");
	return missingMetrics;
    }
}
