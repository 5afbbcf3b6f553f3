/*
 * Handles an object entering the inventory. execute reuses the inventory's object for the
 * reference or, when none exists, builds one from the managed object type, fills in its defaults
 * and registers it with the inventory. Either way it then hands the retrieved properties on to an
 * update command queued for the same reference.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

public class VmwareObjectAddedCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

    @Override
    public void execute(Session session) {
        vmwareObject = inventory.getVmWareObject(mor);
        if (vmwareObject == null) {
            vmwareObject = createVmwareObject();
        }
        queue.add(getUpdateCommand(vmwareObject));
    }

    private UpdateCommand getUpdateCommand(T vmwareObject) {
        // The command type comes from the object's own reference. The command shares this
        // command's virtual center, reference, retrieved properties and queue.
        VmwareObjectUpdateCommand command = UpdateCommandSelection.getUpdateCommand(vmwareObject.getMOR());
        command.setVirtualCenter(virtualCenter);
        command.setManagedObjectReference(mor);
        command.setRetrievedProperties(retrievedProperties);
        command.setCommandQueue(queue);
        return command;
    }


    private T createVmwareObject() {
        T vmwareObject = createVmwareObject(mor);
        // New objects start in entity group 1, monitored, and with the erdc base matched to their
        // host subtype.
        vmwareObject.setErdcBaseId(getErdcBaseId(vmwareObject));
        vmwareObject.setEntityGroupId(1L);
        vmwareObject.setMonitored(true);
        vmwareObject.setManagedObjectReference(mor);
        inventory.addToInventory(vmwareObject);
        return vmwareObject;
    }

    private T createVmwareObject(ManagedObjectReference mor) {
        ManagedObjectType objectType = ManagedObjectType.getType(mor);
        try {
            // The concrete class is the type's associated class, created through its public
            // no-argument constructor; any failure returns null.
            T newInstance = (T) objectType.getAssociatedClass().newInstance();
            return newInstance;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Resolves the base by name: the host subtype id selects an entity subtype, and that subtype's
     * class name is the name given to ErdcBaseByNameLoader.
     */
    protected Long getErdcBaseId(T vmwareObject) {
        EntitySubTypes subtypes = new EntitySubTypes();
        EntitySubType subType = subtypes.getSubTypeById(vmwareObject.getHostSubtypeId());
        ErdcBaseByNameLoader erdcBaseLoader = new ErdcBaseByNameLoader();
        String className = subType.getClassName();
        erdcBaseLoader.setName(className);
        ErdcBase base = erdcBaseLoader.load();
        return base.getErdcBaseId();
    }

}
