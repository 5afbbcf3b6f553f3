/*
 * Moves an object within the in-memory hierarchy when its parent reference changes. The caller
 * supplies the previous parent through setOldParentMor, and execute compares it with the object's
 * current parent. When they differ, it detaches the object from its old parent and grandparent and
 * attaches it under the new parent. When the new parent is the root folder, the object is also
 * added to the virtual center.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

public class VmwareObjectHierarchyCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

    /**
     * Parent reference before the update. A null value means no parent was recorded, and
     * objectHasMoved treats that as a move once a current parent exists.
     */
    private ManagedObjectReference oldParentMor;

    public VmwareObjectHierarchyCommand() {
    }

    @Override
    public void execute(Session session) {
        if (objectHasMoved()) {
            removeFromOldParents();
            addToNewParent();
        }
    }

    private boolean objectHasMoved() {
        ManagedObjectReference currentParentMor = vmwareObject.getParentMor();
        // A null current parent never counts as a move, so an object without a parent is left
        // where it is.
        return currentParentMor != null && !currentParentMor.equals(oldParentMor);
    }

    private void removeFromOldParents() {
        VmwareObject oldDirectParent = inventory.getVmWareObject(oldParentMor);
        if (oldDirectParent != null) {
            oldDirectParent.removeChild(vmwareObject);
            if (isRootFolder(oldDirectParent)) {
                virtualCenter.removeChild(vmwareObject);
            }
            // The grandparent is cleared too because addToNewParent may have attached the object
            // there instead of to the direct parent.
            removeFromGrandParent(oldDirectParent);
        }
    }

    private void removeFromGrandParent(VmwareObject oldDirectParent) {
        ManagedObjectReference oldGrandParentMor = oldDirectParent.getParentMor();
        VmwareObject oldGrandParent = inventory.getVmWareObject(oldGrandParentMor);
        if (oldGrandParent != null) {
            oldGrandParent.removeChild(vmwareObject);
        }
    }

    private void addToNewParent() {
        VmwareObject newParent = inventory.getVmWareObject(vmwareObject.getParentMor());
        if (isRootFolder(newParent)) {
            virtualCenter.addChild(vmwareObject);
        }
        // Example: a virtual machine whose new parent is a resource pool directly under a
        // ComputeResource is added to that ComputeResource, not to the pool; the same applies to a
        // folder directly under a Datacenter.
        if (isRootResourcePool(newParent) || isDatacentersHostFolder(newParent)) {
            newParent = inventory.getVmWareObject(newParent.getParentMor());
        }
        newParent.addChild(vmwareObject);
    }

    /**
     * A root folder is recognised only by having no parent reference.
     */
    private boolean isRootFolder(VmwareObject newParent) {
        return newParent.getParentMor() == null;
    }

    private boolean isRootResourcePool(VmwareObject newParent) {
        VmwareObject parentsParent = inventory.getVmWareObject(newParent.getParentMor());
        if (newParent instanceof ResourcePool && parentsParent instanceof ComputeResource) {
            return true;
        }
        return false;
    }

    private boolean isDatacentersHostFolder(VmwareObject newParent) {
        VmwareObject parentsParent = inventory.getVmWareObject(newParent.getParentMor());
        if (newParent instanceof Folder && parentsParent instanceof Datacenter) {
            return true;
        }
        return false;
    }

    public void setOldParentMor(ManagedObjectReference oldParentMor) {
        this.oldParentMor = oldParentMor;
    }

}
