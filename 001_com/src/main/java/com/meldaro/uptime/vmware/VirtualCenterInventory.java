/*
 * Indexes one virtual center's objects two ways: by managed object reference for direct lookup,
 * and in one list per object class for typed queries. addToInventory and remove update both
 * indices together. A version number tracks population, starting at the unpopulated value 0.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualCenterInventory {
    public static Long Unpopulated_Version = 0L;
    private Long version;

    private Map<Class<? extends VmwareObject>, List<VmwareObject>> objectCollections = new HashMap<Class<? extends VmwareObject>, List<VmwareObject>>();
    private Map<ManagedObjectReference, VmwareObject> morToObjectMap = new HashMap<ManagedObjectReference, VmwareObject>();

    public VirtualCenterInventory() {
        version = Unpopulated_Version;
        setupMap();
    }

    /**
     * Pre-creates an empty list for each managed object type's associated class, so that adds and
     * queries find a list waiting.
     */
    private void setupMap() {
        for (ManagedObjectType mor : ManagedObjectType.values()) {
            Class<? extends VmwareObject> klass = mor.getAssociatedClass();
            objectCollections.put(klass, new ArrayList<VmwareObject>());
        }
    }

    public void addToInventory(VmwareObject vmWareObject) {
        morToObjectMap.put(vmWareObject.getMOR(), vmWareObject);
        // The list is looked up by the object's exact runtime class, so that class must be one of
        // those registered in setupMap.
        List<VmwareObject> list = objectCollections.get(vmWareObject.getClass());
        list.add((VmwareObject) vmWareObject);
    }

    /**
     * Returns a new list holding only objects of that class that have a host id; objects without a
     * host id are left out.
     */
    public <T extends VmwareObject> Collection<T> getLicensedObjects(Class<T> klass) {
        Collection<T> result = new ArrayList<T>();
        List<VmwareObject> objects = objectCollections.get(klass);
        for (VmwareObject vmwareObject : objects) {
            if (vmwareObject.getHostId() == null) {
                continue;
            }

            result.add((T) vmwareObject);

        }
        return result;
    }

    public <T extends VmwareObject> T getVmWareObject(ManagedObjectReference mor) {
        // An unknown reference yields null.
        if (morToObjectMap.containsKey(mor)) {
            VmwareObject vmwareObject = morToObjectMap.get(mor);
            return (T) vmwareObject;
        }
        return null;
    }

    public void remove(VmwareObject objectToRemove) {
        ManagedObjectReference mor = objectToRemove.getMOR();
        removeFromList(objectToRemove, mor);
        morToObjectMap.remove(mor);
    }

    private void removeFromList(VmwareObject objectToRemove, ManagedObjectReference mor) {
        // The list is chosen by the type derived from the reference, not by the runtime class as
        // in addToInventory.
        ManagedObjectType type = ManagedObjectType.getType(mor);
        List<VmwareObject> list = objectCollections.get(type.getAssociatedClass());
        list.remove(objectToRemove);
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isFirstVersion() {
        // Only version 1 counts as the first; the unpopulated value 0 does not.
        return version == 1;
    }

    public Long getVersion() {
        return version;
    }
}
