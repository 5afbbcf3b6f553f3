/*
 * Removes an object that has left the vSphere inventory. execute drops it from the in-memory
 * inventory, detaches it from whichever parent holds it, deletes its stored host when it has one,
 * and queues a Deleted Object log command. The parent handling mirrors
 * VmwareObjectHierarchyCommand. Objects under a root folder are also children of the virtual
 * center, and objects under a root resource pool or a datacenter's host folder hang on the
 * grandparent instead.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareMor;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwareObjectDeletedCommand extends InventoryUpdateCommand {

    @Override
    public void execute(Session session) {
        // With no object set there is nothing to remove, so none of the later steps run.
        if (vmwareObject == null) {
            return;
        }
        inventory.remove(vmwareObject);
        // Runs after the inventory removal, so the parent lookups below need only the parent, not
        // the deleted object, to be in the inventory.
        removeFromParent(session);
        deleteVmwareObject(vmwareObject, session);
        logDelete();
    }

    /**
     * Example: for a virtual machine whose parent is the root resource pool, the grandparent found
     * from the stored records is the one it is removed from, not the pool. For a root-folder
     * parent, the object is removed from both the virtual center and the folder.
     */
    private void removeFromParent(Session session) {
        if (parentIsRootFolder()) {
            virtualCenter.removeChild(vmwareObject);
            removeFrom(vmwareObject.getParentMor());
        } else if (parentIsRootResourcePool()) {
            removeFromGrandParent(session);
        } else if (parentIsHostFolderOfDatacenter()) {
            removeFromGrandParent(session);
        } else {
            ManagedObjectReference parentMor = vmwareObject.getParentMor();
            removeFrom(parentMor);
        }
    }

    private boolean parentIsRootResourcePool() {
        ResourcePool resourcePool = getParentResourcePool();
        return resourcePool != null && resourcePool.isRoot();
    }

    /**
     * Returns null unless the parent reference has ResourcePool type, so the cast is only made
     * after that check.
     */
    private ResourcePool getParentResourcePool() {
        ManagedObjectReference parentMor = vmwareObject.getParentMor();
        ManagedObjectType type = ManagedObjectType.getType(parentMor);
        if (type != ManagedObjectType.ResourcePool) {
            return null;
        }
        return (ResourcePool) inventory.getVmWareObject(parentMor);
    }

    private boolean parentIsRootFolder() {
        Folder folder = getParentFolder();
        return folder != null && folder.isRootFolder();
    }

    private boolean parentIsHostFolderOfDatacenter() {
        Folder folder = getParentFolder();
        return folder != null && folder.isHostFolderOfDatacenter();
    }

    private Folder getParentFolder() {
        ManagedObjectReference parentMor = vmwareObject.getParentMor();
        ManagedObjectType type = ManagedObjectType.getType(parentMor);
        if (type != ManagedObjectType.Folder) {
            return null;
        }
        return (Folder) inventory.getVmWareObject(parentMor);
    }

    /**
     * Returns whether the parent actually dropped the child, and false when the reference has no
     * inventory object.
     */
    private boolean removeFrom(ManagedObjectReference ref) {
        VmwareObject parent = inventory.getVmWareObject(ref);
        if (parent != null) {
            return parent.removeChild(vmwareObject);
        }
        return false;
    }

    private void removeFromGrandParent(Session session) {
        ManagedObjectReference grandParentMor = getGrandParentMor(session);
        removeFrom(grandParentMor);
    }

    /**
     * The grandparent comes from the stored reference records rather than the inventory. The whole
     * reference map is loaded, and the parent's record supplies its own parent reference.
     */
    private ManagedObjectReference getGrandParentMor(Session session) {
        VmwareMorMapLoader loader = new VmwareMorMapLoader();
        Map<ManagedObjectReference, VmwareMor> map = loader.load(session);
        ManagedObjectReference parentMor = vmwareObject.getParentMor();
        VmwareMor parentVmwareMor = map.get(parentMor);
        return parentVmwareMor.getParentMor();
    }

    private void deleteVmwareObject(VmwareObject vmwareObject, Session session) {
        // An object without a host id has no host to delete, so only the in-memory removal takes
        // place.
        if (vmwareObject.getHostId() == null) {
            return;
        }
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(vmwareObject.getHostId());
        deleter.delete();
    }

    private void logDelete() {
        // The log command joins the same queue and carries the object's display name.
        queue.add(getLogEntryCommand(vmwareObject));
        Logger logger = LogManager.getLogger(getClass());
        logger.debug("Update caused a delete of (" + vmwareObject.getDisplayName() + ") with id " + vmwareObject.getHostId());
    }

    private UpdateCommand getLogEntryCommand(VmwareObject vmwareObject) {
        UpdateLogEntry entry = new UpdateLogEntry();
        entry.setOperation("Deleted Object");
        entry.setValue(vmwareObject.getDisplayName());
        InventoryLogUpdateCommand command = new InventoryLogUpdateCommand(vmwareObject);
        command.add(entry);
        return command;
    }

}
