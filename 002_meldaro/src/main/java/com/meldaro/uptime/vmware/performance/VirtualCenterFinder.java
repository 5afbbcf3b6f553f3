/*
 * Parent finder that resolves any VMware object to the virtual centre.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;

public class VirtualCenterFinder extends ParentOfTypeFinder<VirtualCenter> {

	public VirtualCenterFinder(VmwareParentFinder parentFinder) {
		super(parentFinder);
	}

	@Override
	protected VirtualCenter getParent(VmwareParentFinder parentFinder, VmwareObject vmwareObject) {
		VirtualCenter result = parentFinder.getVirtualCenter();
		return result;
	}
}
