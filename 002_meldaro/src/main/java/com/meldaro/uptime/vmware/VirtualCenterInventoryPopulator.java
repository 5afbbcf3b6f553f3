/*
 * Rebuilds a VirtualCenter's in-memory inventory from stored rows. It loads every object saved
 * under the center's id, indexes them by managed object reference, links each child to its parent,
 * and marks licensed VMs as already tried for performance attachment. It then flags the inventory
 * as not new and attaches it to the center. The database session is closed whether or not these
 * steps succeed.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.vmware.update.VmwareObjectHierarchyUpdater;

import java.util.Collection;
import java.util.List;

public class VirtualCenterInventoryPopulator {


	public void populateInventoryFromDB(VirtualCenter virtualCenter) {
		Session session = SessionManager.getSession();
		try {
			VirtualCenterInventory inventory = new VirtualCenterInventory(virtualCenter);
			for (VmwareObject vmwareObject : getChildren(virtualCenter, session)) {
				// Objects without a managed object reference are dropped by addToInventory, so
				// they are never linked into the hierarchy below.
				inventory.addToInventory(vmwareObject);
			}
			buildHierarchyInMemory(virtualCenter, inventory);
			updatedStoredVmsAsAttempted(inventory);
			inventory.markInventoryNotNew();
			// The inventory is handed to the center only after it is fully built and marked not
			// new.
			virtualCenter.setInventory(inventory);
		} finally {
			session.close();
		}
	}
	
	private void buildHierarchyInMemory(VirtualCenter virtualCenter,
			VirtualCenterInventory inventory) {
		// Existing children are cleared first so that only the objects just loaded end up
		// attached.
		virtualCenter.clearChildren();
		VmwareObjectHierarchyUpdater hierarchyUpdater = new VmwareObjectHierarchyUpdater(virtualCenter, inventory);
		for (VmwareObject child : inventory) {
			hierarchyUpdater.addChildToNewParent(child);
		}
	}
	
	/**
	 * If we are creating our inventory from the database we can safely say we previously attempted to get performance data for all VMs.
	 * @param inventory
	 */
	private void updatedStoredVmsAsAttempted(VirtualCenterInventory inventory) {
		Collection<VirtualMachine> virtualMachines = inventory.getLicensedObjects(VirtualMachine.class);
		for (VirtualMachine virtualMachine : virtualMachines) {
			virtualMachine.setAttemptedPerformanceErdcAttachment(true);
		}
	}

	private List<VmwareObject> getChildren(VirtualCenter vc, Session session) {
		VmwareObjectByVirtualCenterIdListLoader loader = new VmwareObjectByVirtualCenterIdListLoader();
		loader.setVirtualCenterId(vc.getVmwareObjectId());
		return loader.load(session);
	}

}
