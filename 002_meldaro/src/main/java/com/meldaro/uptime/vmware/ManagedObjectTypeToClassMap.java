/*
 * Maps each VMware managed object type to the VmwareObject subclass that represents it, so callers
 * can pick a class either from a type or straight from a ManagedObjectReference. The static
 * EnumMap is filled once when the class loads and is only read afterwards.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;

import java.util.EnumMap;

public class ManagedObjectTypeToClassMap {

	private static EnumMap<ManagedObjectType, Class<? extends VmwareObject>> map = new EnumMap<ManagedObjectType, Class<? extends VmwareObject>>(ManagedObjectType.class);

	static {
		addMappings();
	}

	private static void addMappings() {
		map.put(ManagedObjectType.Folder, Folder.class);
		map.put(ManagedObjectType.Datacenter, Datacenter.class);
		map.put(ManagedObjectType.ClusterComputeResource, Cluster.class);
		map.put(ManagedObjectType.ComputeResource, ComputeResource.class);
		map.put(ManagedObjectType.HostSystem, HostSystem.class);
		map.put(ManagedObjectType.ResourcePool, ResourcePool.class);
		map.put(ManagedObjectType.VirtualMachine, VirtualMachine.class);
		map.put(ManagedObjectType.VirtualApp, VirtualApp.class);
		map.put(ManagedObjectType.VirtualCenter, VirtualCenter.class);
		map.put(ManagedObjectType.Datastore, Datastore.class);
	}

	public static Class<? extends VmwareObject> getAssociatedClass(
			ManagedObjectType type) {
		return map.get(type);
	}

	/**
	 * Resolves the reference's type through ManagedObjectType.getType first; a type without a
	 * mapping gives null.
	 */
	public static Class<? extends VmwareObject> getAssociatedClass(ManagedObjectReference mor) {
		ManagedObjectType type = ManagedObjectType.getType(mor);

		return map.get(type);
	}


}
