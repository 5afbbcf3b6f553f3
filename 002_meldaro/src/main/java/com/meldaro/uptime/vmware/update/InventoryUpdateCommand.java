/*
 * Base for commands that act on a single VMware inventory object. It holds the context such a
 * command needs: the VirtualCenter with its inventory and settings, the object's reference and the
 * object itself, the shared command queue and the retrieved properties. setVirtualCenter must be
 * called before setManagedObjectReference, because the object is looked up in the inventory that
 * setVirtualCenter stores.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

/**
 * Each {@link VmwareObject} types has its own concrete implenentation of InventoryUpdateCommand that
 * is used to update its only VmwareObject type.
 * 
 * @param <T> A VMware Object
 */
public abstract class InventoryUpdateCommand<T extends VmwareObject> extends UpdateCommand {

    protected ManagedObjectReference mor;
    protected T vmwareObject;
    protected VirtualCenterInventory inventory;
    protected VirtualCenterSettings virtualCenterSettings;
    protected VirtualCenter virtualCenter;
    protected UpdateCommandQueue queue;
    protected RetrievedProperties retrievedProperties;

    public void setVirtualCenter(VirtualCenter virtualCenter) {
        this.virtualCenter = virtualCenter;
        this.inventory = virtualCenter.getInventory();
        this.virtualCenterSettings = virtualCenter.getSettings();
    }

    /**
     * Resolves the object from the inventory set earlier; if setVirtualCenter has not been called
     * yet, inventory is still null and this call fails.
     */
    public void setManagedObjectReference(ManagedObjectReference mor) {
        this.mor = mor;
        this.vmwareObject = inventory.getVmWareObject(mor);
    }

    public void setCommandQueue(UpdateCommandQueue queue) {
        this.queue = queue;
    }

    public void setRetrievedProperties(RetrievedProperties retrievedProperties) {
        this.retrievedProperties = retrievedProperties;
    }
}
