/*
 * Picks the command class that handles an inventory change, or that saves a vmware object as a
 * monitored entity. The choice depends on the update kind, the managed object type and a promotion
 * flag.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

public class UpdateCommandSelection {

    /**
     * For Added or Deleted updates the command does not depend on the object type. Every other
     * update kind goes to getUpdateCommand with the managed object type.
     */
    public static InventoryUpdateCommand getCommand(InventoryObjectUpdate inventoryObjectUpdate) {
        InventoryUpdateType updateType = inventoryObjectUpdate.getUpdateType();
        ManagedObjectType type = inventoryObjectUpdate.getManagedObjectType();

        if (updateType == InventoryUpdateType.Added) {
            return new VmwareObjectDiscoveredCommand();
        } else if (updateType == InventoryUpdateType.Deleted) {
            return new VmwareObjectDeletedCommand();
        } else {
            return getUpdateCommand(type);
        }
    }

    /**
     * Virtual machines, folders and host systems get their own update command, and every other
     * type gets the generic one. Because this is a switch on an enum, a null type throws
     * NullPointerException.
     */
    public static VmwareObjectUpdateCommand getUpdateCommand(ManagedObjectType type) {
        switch (type) {
            case VirtualMachine:
                return new VirtualMachineUpdateCommand();
            case Folder:
                return new FolderUpdateCommand();
            case HostSystem:
                return new HostSystemUpdateCommand();
            default:
                return new VmwareObjectUpdateCommand();
        }
    }

    /**
     * Returns null for templates, folders and datastores, so callers must check the result before
     * using it. For host systems and non-template virtual machines, isPromotion selects the
     * promoted variant.
     */
    public static <T extends VmwareObject> EntitySaveCommand getEntitySaveCommand(T vmwareObject, boolean isPromotion) {
        switch (vmwareObject.getMorType()) {
            case HostSystem:
                if (isPromotion) {
                    return new HostSystemPromotedEntitySaveCommand();
                } else {
                    return new HostSystemSaveCommand();
                }
            case VirtualMachine:
                // The cast assumes that a VirtualMachine mor type always comes with a
                // VirtualMachine instance.
                VirtualMachine vm = (VirtualMachine) vmwareObject;
                if (vm.isTemplate()) {
                    return null; //don't want to monitor templates
                } else if (isPromotion) {
                    return new VirtualMachinePromotedEntitySaveCommand();
                } else {
                    return new VirtualMachineSaveCommand();
                }
            case Folder:
                return null; //don't want to monitor folders
            case Datastore:
                return null; //don't want to monitor datastores
            default:
                return new EntitySaveCommand();
        }
    }
}
