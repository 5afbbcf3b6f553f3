/*
 * Specializes ParentOfTypeFinder to datacenters by asking VmwareParentFinder.getDatacenter and
 * casting its answer to Datacenter.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.VmwareObject;

public class DatacenterFinder extends ParentOfTypeFinder<Datacenter> {

	public DatacenterFinder(VmwareParentFinder parentFinder) {
		super(parentFinder);
	}

	@Override
	protected Datacenter getParent(VmwareParentFinder parentFinder, VmwareObject vmwareObject) {
		return (Datacenter) parentFinder.getDatacenter(vmwareObject);
	}

}
