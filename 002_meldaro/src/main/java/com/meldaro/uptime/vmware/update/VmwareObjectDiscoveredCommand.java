/*
 * Handles a managed object reported by the virtual center. It looks the object up in the inventory
 * by reference. If the object is absent, it builds it with the factory, registers it and queues a
 * discovery log entry. An object marked Deleted is revived as RevivingDeleted and reattached to
 * its parent. In every case a type-specific update command is then queued with the same virtual
 * center, reference, retrieved properties and queue.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.update.log.LogDiscoveredCommand;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwareObjectDiscoveredCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

    private static final Logger logger = LogManager.getLogger(VmwareObjectDiscoveredCommand.class);

    protected Session session;

    @Override
    public void execute(Session session) {

        this.session = session;
        // This lookup decides between a new and a known object. A known object skips both creation
        // and the discovery log.
        vmwareObject = inventory.getVmWareObject(mor);
        if (vmwareObject == null) {
            createVmwareObject();
            queue.add(getLogCommand(vmwareObject));
        }
        if (vmwareObject.is(VmwareObjectStatus.Deleted)) {
            // The status must move off Deleted before the hierarchy call, because
            // addChildToNewParent ignores objects still marked Deleted.
            vmwareObject.setStatus(VmwareObjectStatus.RevivingDeleted);
            VmwareObjectHierarchyUpdater hier = new VmwareObjectHierarchyUpdater(virtualCenter, virtualCenter.getInventory());
            hier.addChildToNewParent(vmwareObject);
            vmwareObject.setLicenseCheckRequired();
        }
        queue.add(getUpdateCommand(vmwareObject));
    }

    private UpdateCommand getUpdateCommand(T vmwareObject) {
        // The command is chosen by the object's managed object type, then given everything it
        // needs to run later from the queue.
        VmwareObjectUpdateCommand command = UpdateCommandSelection.getUpdateCommand(vmwareObject.getMorType());
        command.setVirtualCenter(virtualCenter);
        command.setManagedObjectReference(mor);
        command.setRetrievedProperties(retrievedProperties);
        command.setCommandQueue(queue);
        return command;
    }

    private UpdateCommand getLogCommand(T vmwareObject) {
        return new LogDiscoveredCommand(vmwareObject);
    }

    private void createVmwareObject() {
        try {
            VmwareObjectFactory factory = new VmwareObjectFactory();
            vmwareObject = (T) factory.create(mor);
        } catch (IllegalAccessException e) {
            logger.error(getFailedToCreateMessage() + " Access denied.");
        } catch (InstantiationException e) {
            logger.error(getFailedToCreateMessage() + " Instantiation Exception.");
        }
        // A new object is tied to the current virtual center and flagged for a license check
        // before it joins the inventory.
        vmwareObject.setVirtualCenterVmwareId(virtualCenter.getVmwareObjectId());
        vmwareObject.setLicenseCheckRequired();
        inventory.addToInventory(vmwareObject);
    }

    private String getFailedToCreateMessage() {
        return "Failed to create a new " + mor.getType() + " with id " + mor.get_value() + ".";
    }
}
