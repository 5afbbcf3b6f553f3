/*
 * Updates the in-memory tree after an object's parent property changed. It detaches the object
 * from the previous parent named by the update's old value, reattaches it under the parent the
 * inventory now reports, and queues a move log entry. The log entry is skipped when no previous
 * parent is found, so a first parent assignment is not logged as a move.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.update.log.LogMoveCommand;
import com.vmware.vim25.ManagedObjectReference;

public class VmwareObjectMovedCommand extends UpdateCommand {

    private final UpdateInfo parentChangedUpdate;
    private final VmwareObject child;
    private final VirtualCenterInventory inventory;
    private final VirtualCenter virtualCenter;
    private final UpdateCommandQueue queue;

    public VmwareObjectMovedCommand(UpdateInfo parentChangedUpdate, VmwareObject child, VirtualCenter virtualCenter, UpdateCommandQueue queue) {
        this.parentChangedUpdate = parentChangedUpdate;
        this.child = child;
        this.virtualCenter = virtualCenter;
        this.queue = queue;
        // The inventory is taken once at construction, so both parent lookups go through the same
        // inventory.
        inventory = virtualCenter.getInventory();
    }

    @Override
    public void execute(Session session) {
        VmwareObject previousParent = getPreviousParent();
        if (previousParent != null) {
            previousParent.remove(child);
        }
        addToNewParent();
        // Logging comes after the move. The new parent is resolved through the inventory when the
        // command runs, not read from the update.
        addLogCommand(previousParent);
    }

    private VmwareObject getPreviousParent() {
        ManagedObjectReference previousParentMor = (ManagedObjectReference) parentChangedUpdate.getPreviousValue();
        return inventory.getVmWareObject(previousParentMor);
    }

    private void addToNewParent() {
        VmwareObjectHierarchyUpdater hierarchyUpdater = new VmwareObjectHierarchyUpdater(virtualCenter, inventory);
        hierarchyUpdater.addChildToNewParent(child);
    }

    private void addLogCommand(VmwareObject previousParent) {
        if (previousParent == null) {
            return;
        }
        VmwareObject newParent = inventory.getParent(child);
        LogMoveCommand command = new LogMoveCommand(child, previousParent, newParent);
        queue.add(command);
    }
}
