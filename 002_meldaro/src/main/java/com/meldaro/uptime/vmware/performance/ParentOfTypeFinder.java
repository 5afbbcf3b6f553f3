/*
 * Binds a VmwareParentFinder once, so subclasses only implement the lookup of a parent of type T.
 * Callers then pass just the object.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VmwareObject;

public abstract class ParentOfTypeFinder<T extends VmwareObject> {

	private final VmwareParentFinder parentFinder;

	public ParentOfTypeFinder(VmwareParentFinder parentFinder) {
		this.parentFinder = parentFinder;
	}
	
	protected abstract T getParent(VmwareParentFinder pf, VmwareObject vmwareObject);

	public T getParent(VmwareObject vmwareObject) {
		return getParent(parentFinder, vmwareObject);
	}

}
