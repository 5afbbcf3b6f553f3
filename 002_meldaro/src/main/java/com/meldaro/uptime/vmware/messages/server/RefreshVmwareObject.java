/*
 * Refreshes one cached VMware object from the database. execute loads the stored object and finds
 * its virtual center. If the object is not yet cached, it rescans that center's whole inventory;
 * otherwise it swaps the cached instance for the fresh one and rewires parent and children. The
 * protected methods wrap the shared collection, the database session and the rescan, so tests can
 * replace them.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectLoader;
import com.meldaro.uptime.vmware.filter.NonDeletedFilter;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

public class RefreshVmwareObject implements VsphereCommand {
    @Override
    public Status execute(Long vmwareObjectId) {
        if (vmwareObjectId == null) {
            return Status.failure("No vmwareObjectId specified");
        }
        // A null here is not an error; it selects the full rescan below.
        VmwareObject oldObject = getCachedVmwareObject(vmwareObjectId);
        VmwareObject newObject = null;
        try {
            newObject = getDatabaseVmwareObject(vmwareObjectId);
        } catch (Exception e) {
            return Status.failure("Failed to load vmwareObjectId " + vmwareObjectId + " from database");
        }
        if (newObject == null) {
            return Status.failure("vmwareObjectId " + vmwareObjectId + " not found in database");
        }
        // The center is found from the database copy, not the cached one.
        VirtualCenter virtualCenter = getVirtualCenter(newObject.getVirtualCenterVmwareId());
        if (oldObject == null) {
            rescanInventory(virtualCenter);
            return Status.success("Rescanned virtual center: " + toString(virtualCenter));
        } else {
            // The old instance leaves the tree before the new one enters, so the inventory and the
            // parent never hold both at once.
            removeFromInventory(virtualCenter.getInventory(), oldObject);
            addToInventory(virtualCenter.getInventory(), newObject);
            return Status.success("Updated object: " + toString(newObject));
        }
    }

    protected VmwareObject getCachedVmwareObject(Long vmwareObjectId) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(vmwareObjectId);
    }

    protected VmwareObject getDatabaseVmwareObject(Long vmwareObjectId) {
        Session session = null;
        try {
            // The session is opened for this single load and is closed in finally, even when the
            // loader throws.
            session = SessionManager.getSession();
            VmwareObjectLoader<VmwareObject> loader = new VmwareObjectLoader<VmwareObject>();
            loader.setId(vmwareObjectId);
            return loader.execute(session);
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    protected VirtualCenter getVirtualCenter(Long virtualCenterId) {
        return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
    }

    protected void rescanInventory(VirtualCenter virtualCenter) {
        virtualCenter.rescanInventory();
    }

    /**
     * Detaches the old instance from its parent, drops it from the inventory and clears its child
     * list, so it keeps no links to its former children.
     */
    private void removeFromInventory(VirtualCenterInventory inventory, VmwareObject vmwareObject) {
        VmwareObject parent = inventory.getParent(vmwareObject);
        if (parent != null) {
            parent.remove(vmwareObject);
        }
        inventory.remove(vmwareObject);
        vmwareObject.clearChildren();
    }

    /**
     * Attaches the new instance under the parent the inventory finds for it, which can differ from
     * the old parent when the object has moved, and then rebuilds its children from the inventory.
     */
    private void addToInventory(VirtualCenterInventory inventory, VmwareObject vmwareObject) {
        VmwareObject parent = inventory.getParent(vmwareObject);
        if (parent != null) {
            parent.add(vmwareObject);
        }
        inventory.addToInventory(vmwareObject);
        populateChildren(inventory, vmwareObject);
    }

    private void populateChildren(VirtualCenterInventory inventory, VmwareObject vmwareObject) {
        // Leaves have no children to look up, so the inventory scan is skipped for them.
        if (!vmwareObject.isLeaf()) {
            for (VmwareObject child : inventory.getMatchingObjects(getFilter(vmwareObject))) {
                vmwareObject.add(child);
            }
        }
    }
    
    /**
     * A child qualifies when it is not deleted and its parent reference equals this object's own
     * reference; for example vm-4, whose parent is domain-2, is gathered under cluster domain-2.
     */
    private VmwareObjectFilter<VmwareObject> getFilter(VmwareObject vmwareObject) {
        NonDeletedFilter nonDeletedFilter = new NonDeletedFilter();
        ParentMorFilter parentMorFilter = new ParentMorFilter(vmwareObject.getMOR());
        return new CompoundFilter(nonDeletedFilter, parentMorFilter);
    }

    private String toString(VmwareObject vmwareObject) {
        return vmwareObject.getDisplayName() + " (id: " + vmwareObject.getVmwareObjectId() + ")";
    }
}
