/*
 * Maps VMware managed object types to the metadata of the configuration table that stores their
 * settings. The static EnumMap is filled once when the class loads. ClusterComputeResource and
 * ComputeResource share the same table class, each with its own instance. Datacenter, Datastore
 * and VirtualCenter have no entry here, so lookups for them return null.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.configuration.VmwareConfigComputeResourceTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigFolderTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigHostSystemTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigResourcePoolTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigVirtualAppTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigVirtualMachineTable;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.EnumMap;

public class ManagedObjectTypeToConfigurationMetaDataMap {

	private static EnumMap<ManagedObjectType, TableMetaData> map = new EnumMap<ManagedObjectType, TableMetaData>(ManagedObjectType.class);

	static {
		addMappings();
	}

	private static void addMappings() {
		map.put(ManagedObjectType.ClusterComputeResource, new VmwareConfigComputeResourceTable());
		map.put(ManagedObjectType.ComputeResource, new VmwareConfigComputeResourceTable());
		map.put(ManagedObjectType.HostSystem, new VmwareConfigHostSystemTable());
		map.put(ManagedObjectType.ResourcePool, new VmwareConfigResourcePoolTable());
		map.put(ManagedObjectType.Folder, new VmwareConfigFolderTable());
		map.put(ManagedObjectType.VirtualApp, new VmwareConfigVirtualAppTable());
		map.put(ManagedObjectType.VirtualMachine, new VmwareConfigVirtualMachineTable());
	}

	/**
	 * Returns the single instance created at class load, not a new one per call.
	 */
	public static TableMetaData getAssociatedConfigTable(ManagedObjectType type) {
		return map.get(type);
	}


}
