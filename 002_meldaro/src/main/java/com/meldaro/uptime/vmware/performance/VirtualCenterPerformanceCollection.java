/*
 * Groups compute-resource performance under one virtual centre by overriding the base class hooks
 * getParentFor and createPerformance.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Collections;

/**
 * Collects the compute resource metrics for a virtual centre.
 */
public class VirtualCenterPerformanceCollection extends
	AccumulatingComputeResourcePerformanceCollection<ComputeResourcePerformanceByVirtualCenter, VirtualCenter> {

    private final ParentOfTypeFinder<VirtualCenter> finder;

    public VirtualCenterPerformanceCollection(VirtualCenter virtualCenter, VmwareParentFinder parentFinder,
				Collection<ComputeResourcePerformance> computeResourcePerfs) {
	// The singleton collection makes this centre the only parent candidate handed to the base
	// class.
	super(Collections.singleton(virtualCenter), computeResourcePerfs);
	finder = new VirtualCenterFinder(parentFinder);
    }

    @Override
    protected VirtualCenter getParentFor(VmwareObject childVmwareObject) {
	// Resolves through VirtualCenterFinder, so every child maps to the centre held by
	// parentFinder.
	return finder.getParent(childVmwareObject);
    }

    @Override
    protected ComputeResourcePerformanceByVirtualCenter createPerformance(VirtualCenter parent) {
	return new ComputeResourcePerformanceByVirtualCenter(parent);
    }

}
