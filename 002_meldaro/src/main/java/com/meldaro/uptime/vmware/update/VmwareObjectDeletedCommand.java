/*
 * Removes a VMware object from the in-memory tree and from storage, in this order: detach it from
 * its parent, drop its children, delete it through the vsync deleter, then write a delete log
 * entry.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.VmwareObjectVsyncDeleter;
import com.meldaro.uptime.vmware.update.log.LogDeleteCommand;

public class VmwareObjectDeletedCommand extends InventoryUpdateCommand {

    @Override
    public void execute(Session session) {
        // An object already marked Deleted is skipped, so repeating the command for the same
        // object does nothing more.
        if (vmwareObject.is(VmwareObjectStatus.Deleted)) {
            return;
        }
        removeFromParent(vmwareObject);
        // Children are cleared only after the parent link is cut, so the deleter receives a fully
        // detached object.
        vmwareObject.clearChildren();
        deleteVmwareObject(vmwareObject, session);
        logEntryCommand(vmwareObject, session);
    }

    private void removeFromParent(VmwareObject vmwareObject) {
        VmwareObject parent = inventory.getParent(vmwareObject);
        if (parent != null) {
            parent.remove(vmwareObject);
        }
    }

    private void deleteVmwareObject(VmwareObject vmwareObject, Session session) {
        VmwareObjectVsyncDeleter deleter = new VmwareObjectVsyncDeleter(virtualCenterSettings);
        deleter.delete(vmwareObject, session);
    }

    private void logEntryCommand(VmwareObject vmwareObject, Session session) {
        LogDeleteCommand logDeleteCommand = new LogDeleteCommand(vmwareObject);
        logDeleteCommand.execute(session);
    }
}
