/*
 * Attaches an object to its parent in the in-memory tree. The root folder hangs directly off the
 * virtual center; any other object goes under the parent the inventory reports for it.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class VmwareObjectHierarchyUpdater {

    private final VirtualCenter virtualCenter;
    private final VirtualCenterInventory inventory;

    public VmwareObjectHierarchyUpdater(VirtualCenter virtualCenter, VirtualCenterInventory inventory) {
        this.virtualCenter = virtualCenter;
        this.inventory = inventory;
    }

    public void addChildToNewParent(VmwareObject child) {
        // A Deleted object is never reattached, so a caller reviving one must change its status
        // first.
        if (child.is(VmwareObjectStatus.Deleted)) {
            return;
        }
        if (isRootFolder(child)) {
            virtualCenter.add(child);
        } else {
            VmwareObject newParent = inventory.getParent(child);
            // If no parent is known yet, the object stays unattached and no error is raised.
            if (newParent != null) {
                newParent.add(child);
            }
        }
    }

    private boolean isRootFolder(VmwareObject vmwareObject) {
        if (vmwareObject instanceof Folder) {
            Folder folder = (Folder) vmwareObject;
            return folder.isRootFolder();
        }
        return false;
    }
}
