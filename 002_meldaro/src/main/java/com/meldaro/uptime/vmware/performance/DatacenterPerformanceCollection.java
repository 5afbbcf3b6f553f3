/*
 * Groups compute resource performances by datacenter. The accumulating base class asks
 * getParentFor which datacenter owns each object, which a DatacenterFinder answers, and asks
 * createPerformance for each datacenter's record.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

public class DatacenterPerformanceCollection
		extends
		AccumulatingComputeResourcePerformanceCollection<ComputeResourcePerformanceByDatacenter, Datacenter> {
	
	/**
	 * Declared without a type argument, so getParentFor has to cast what getParent returns.
	 */
	private final ParentOfTypeFinder finder;
	
	public DatacenterPerformanceCollection(Collection<Datacenter> datacenters, 
			VmwareParentFinder parentFinder, 
			Collection<ComputeResourcePerformance> computeResourcePerfs) {
		super(datacenters, computeResourcePerfs);
		this.finder = new DatacenterFinder(parentFinder);
	}

	@Override
	protected Datacenter getParentFor(VmwareObject childVmwareObject) {
		return (Datacenter) finder.getParent(childVmwareObject);
	}

	@Override
	protected ComputeResourcePerformanceByDatacenter createPerformance(Datacenter parent) {
		return new ComputeResourcePerformanceByDatacenter(parent);
	}

}
