package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.filter.ClassFilter;
import com.meldaro.uptime.vmware.filter.LicensedByTypeFilter;
import com.meldaro.uptime.vmware.filter.NonDeletedFilter;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilterHelper;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one virtual center's objects keyed by ManagedObjectReference; objects without a MOR are
 * never stored, so they cannot be looked up, iterated or removed here.
 */
public class VirtualCenterInventory implements Iterable<VmwareObject> {
	/**
	 * Starts true and only becomes false through markInventoryNotNew; nothing sets it back.
	 */
	private boolean inventoryIsNew = true;

	public final VirtualCenter virtualCenter;

	private final Map<ManagedObjectReference, VmwareObject> morToObjectMap = new HashMap<ManagedObjectReference , VmwareObject>();

	public VirtualCenterInventory(VirtualCenter virtualCenter) {
		this.virtualCenter = virtualCenter;
	}
	
	/**
	 * Returns null when no stored object has this id; a null argument throws NullPointerException
	 * because equals is called on it.
	 */
	public VmwareObject getVmwareObjectById(Long vmwareObjectId) {
		/*
		 * Objects are keyed by ManagedObjectReference, not by id,
		 * so this is a linear scan over the whole inventory.
		 */
		for (Map.Entry<ManagedObjectReference, VmwareObject> element : morToObjectMap.entrySet()) {
			VmwareObject vmwareObject = element.getValue();
			if (vmwareObjectId.equals(vmwareObject.getVmwareObjectId())) {
				return vmwareObject;
			}
		}
		VirtualCenterCollection.getInstance();
		return null;
	}

	/**
	 * Adding a second object with an equal MOR replaces the first one.
	 */
	public void addToInventory(VmwareObject vmWareObject) {
		ManagedObjectReference mor = vmWareObject.getMOR();
		if (mor != null) {
			morToObjectMap.put(mor, vmWareObject);
		}
	}

	/**
	 * Returns only objects of klass that pass LicensedByTypeFilter, taken from a snapshot of the
	 * inventory.
	 */
	public <T extends VmwareObject> Collection<T> getLicensedObjects(Class<T> klass) {
		return this.getMatchingObjects(new LicensedByTypeFilter<T>(klass));
	}

	public <T extends VmwareObject> Collection<T> getMatchingObjects(VmwareObjectFilter<T> filter) {
		return VmwareObjectFilterHelper.filter(getAllObjects(), filter);
	}

	/**
	 * Deleted objects are filtered out first, then the rest are narrowed to klass.
	 */
	public <T extends VmwareObject> Collection<T> getNonDeletedObjectsOfType(Class<T> klass) {
		Collection<VmwareObject> nonDeletedObject = getMatchingObjects(new NonDeletedFilter());
		return VmwareObjectFilterHelper.filter(nonDeletedObject, new ClassFilter<T>(klass));
	}
	
	/**
	 * The cast is unchecked, so asking for the wrong subtype fails with ClassCastException at the
	 * caller, not here.
	 */
	public <T extends VmwareObject> T getVmWareObject(ManagedObjectReference mor) {
		if (morToObjectMap.containsKey(mor))
			return (T) morToObjectMap.get(mor);
		else
			return null;
	}

	public void remove(VmwareObject objectToRemove) {
		ManagedObjectReference mor = objectToRemove.getMOR();
		if(mor != null)  {
			morToObjectMap.remove(mor);
		}
	}
	
	/**
	 * Once we have checked our storage and set up our inventory we set this to false
	 */
	public void markInventoryNotNew() {
		inventoryIsNew = false;		
	}

	/**
	 * @return True if this inventory has not been marked as not new
	 */
	public boolean isNew() {
		return inventoryIsNew;
	}
	
	/**
	 * Returns a copy, so callers may add to or remove from the inventory while looping over the
	 * result.
	 */
	public Collection<VmwareObject> getAllObjects() {
		return new ArrayList<VmwareObject>(morToObjectMap.values());
	}

	@Override
	public Iterator<VmwareObject> iterator() {
		// This iterates the live map values; changing the inventory during iteration throws
		// ConcurrentModificationException.
		return morToObjectMap.values().iterator();
	}

	/**
	 * Returns null when the parent MOR is not in this inventory.
	 */
	public VmwareObject getParent(VmwareObject child) {
		return this.getVmWareObject(child.getParentMor());
	}

	/**
	 * Get the parent compute resource for a given object, walking up the parent chain
	 * until a ComputeResource or ClusterComputeResource is found.
	 * 
	 * @param vmwareObject
	 * @return null if there is no parent of this type
	 */
	public VmwareObject getParentComputeResource(VmwareObject vmwareObject) {
		if (vmwareObject == null) {
			return null;
		}
		if (isComputeResource(vmwareObject)) {
			return vmwareObject;
		}
		return getParentComputeResource(getParent(vmwareObject));
	}

	private boolean isComputeResource(VmwareObject vmwareObject) {
		return vmwareObject.is(ManagedObjectType.ComputeResource) || vmwareObject.is(ManagedObjectType.ClusterComputeResource);
	}
}
