/*
 * Turns a VMware UpdateSet into a flat list of InventoryObjectUpdate values, one for each
 * ObjectUpdate across every filter update. Each entry carries the object's reference, its changed
 * properties and the mapped update type. A null set, a null filter set or a null object set yields
 * no entries rather than failing.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectUpdate;
import com.vmware.vim25.PropertyFilterUpdate;
import com.vmware.vim25.UpdateSet;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Returns a collection of commands that describe the changes that occured in the VirtualCenter
 * when syncing.
 */
public class InventoryUpdateParser {

    public Collection<InventoryObjectUpdate> parse(UpdateSet updateSet) {
        if (isEmpty(updateSet)) {
            return new ArrayList<InventoryObjectUpdate>();
        } else {
            return addObjectSpecificCommands(updateSet);
        }
    }

    private boolean isEmpty(UpdateSet updateSet) {
        return updateSet == null || updateSet.getFilterSet() == null;
    }

    /**
     * Results keep the order of the filter updates and, within each, of their object updates; for
     * example, filters holding 2 and 1 objects give 3 entries.
     */
    private Collection<InventoryObjectUpdate> addObjectSpecificCommands(UpdateSet updateSet) {
        Collection<InventoryObjectUpdate> result = new ArrayList<InventoryObjectUpdate>();

        for (PropertyFilterUpdate filterUpdate : updateSet.getFilterSet()) {
            ObjectUpdate[] objectSet = filterUpdate.getObjectSet();
            addObjectUpdateCommands(objectSet, result);
        }

        return result;
    }

    private void addObjectUpdateCommands(ObjectUpdate[] objectSet, Collection<InventoryObjectUpdate> result) {
        if (objectSet == null) {
            return;
        }

        for (ObjectUpdate objectUpdate : objectSet) {
            InventoryObjectUpdate update = this.getInventoryUpdate(objectUpdate);
            result.add(update);
        }
    }

    private InventoryObjectUpdate getInventoryUpdate(ObjectUpdate objectUpdate) {
        ManagedObjectReference managedObjectReference = objectUpdate.getObj();
        RetrievedProperties retrievedProperties = RetrievedProperties.createFrom(objectUpdate.getChangeSet());
        // Null when the update kind is none of enter, modify or leave; the entry is still added to
        // the result.
        InventoryUpdateType updateType = InventoryUpdateType.getUpdate(objectUpdate);
        return new InventoryObjectUpdate(managedObjectReference, retrievedProperties, updateType);
    }
}
