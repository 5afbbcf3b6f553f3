/*
 * Accepts only the resource pools whose parent in the shared inventory is a resource pool marked
 * Hidden. accept checks the object's own type. isTopLevelVisible looks up the parent and tests
 * both its status and its type.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

public class TopLevelVisibleResourcePoolFilter implements VmwareObjectFilter<VmwareObject> {

	/**
	 * Protected, so the vApp subclass runs its parent lookups against the same inventory.
	 */
	protected final VirtualCenterInventory inventory;

	public TopLevelVisibleResourcePoolFilter(VirtualCenterInventory inventory) {
		super();
		this.inventory = inventory;
	}

	@Override
	public boolean accept(VmwareObject vmwareObject) {
		return vmwareObject.is(ManagedObjectType.ResourcePool) && isTopLevelVisible(vmwareObject);
	}

	public boolean isTopLevelVisible(VmwareObject vmwareObject) {
		// The result is dereferenced without a null check.
		VmwareObject parent = inventory.getParent(vmwareObject);
		// Both conditions must hold. A parent that is hidden but is not a resource pool fails the
		// test, and so does a resource-pool parent that is visible.
		return parent.is(VmwareObjectStatus.Hidden) && parent.is(ManagedObjectType.ResourcePool);
	}

}
