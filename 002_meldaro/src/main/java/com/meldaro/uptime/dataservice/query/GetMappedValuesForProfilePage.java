/*
 * Looks up the VMware object whose entity id is the query's id and returns at most one row naming
 * its parent. A Datacenter maps to its virtual center. A resource pool, a virtual app or a host
 * system not marked deleted maps to the parent compute resource found in the virtual center's
 * inventory. Unknown ids, other object types and a missing parent all give an empty result set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class GetMappedValuesForProfilePage extends SimpleDataServiceQuery {
	@Override
	public DataServiceResultSet getResultSet() {
		final Long id = getId();
		VmwareObject vmwareObject = getVmwareObject(id);
		
		// A null object means no VMware object is registered for the id. Returning here keeps the
		// type checks below from dereferencing null.
		if (!hasVmwareObject(vmwareObject)) {
			return emptyResultSet();
		}
		
		// The virtual center is found through the object's own virtual-center VMware id, not
		// through the query id.
		VirtualCenter vc = getVirtualCenter(vmwareObject);
		
		// For a Datacenter the reported parent is the virtual center itself, passed in as a
		// VmwareObject.
		if (isDatacenter(vmwareObject)) {
			return createVmwareObjectResultSet(vc, vmwareObject); 
		} else if (shouldFindParentComputeResource(vmwareObject)) {
			VmwareObject computeResource = getComputeResourceFor(vmwareObject, vc);
			return createVmwareObjectResultSet(computeResource, vmwareObject);
		}
		
		return emptyResultSet();
	}

	/**
	 * A null parent becomes an empty result instead of a row. This covers a datacenter whose
	 * virtual center was not found and an object whose inventory has no parent compute resource.
	 */
	private DataServiceResultSet createVmwareObjectResultSet(VmwareObject vmwareObject, VmwareObject childVmwareObject) {
		if (vmwareObject == null) {
			return emptyResultSet();
		}
		
		return createResultSet(vmwareObject, childVmwareObject);
	}

	private BasicDataServiceResultSet emptyResultSet() {
		return new BasicDataServiceResultSet();
	}

	/**
	 * Always exactly one row. For example, a host system under a cluster gives the cluster's
	 * entity id and display name, with child_is_host_system true.
	 */
	private DataServiceResultSet createResultSet(VmwareObject vmwareObject, VmwareObject childVmwareObject) {
		BasicDataServiceResultSet result = emptyResultSet();
		
		result.makeNewRow();
		result.setValue("parent_id", vmwareObject.getEntityId());
		result.setValue("parent_name", vmwareObject.getDisplayName());
		result.setValue("child_is_host_system", childVmwareObject.is(ManagedObjectType.HostSystem));
		
		return result;
	}

	private boolean hasVmwareObject(VmwareObject vmwareObject) {
		return vmwareObject != null;
	}

	private boolean isDatacenter(VmwareObject vmwareObject) {
		return vmwareObject.is(ManagedObjectType.Datacenter);
	}

	private boolean shouldFindParentComputeResource(VmwareObject vmwareObject) {
		return vmwareObject.is(ManagedObjectType.ResourcePool) 
				|| vmwareObject.is(ManagedObjectType.VirtualApp) 
				|| (vmwareObject.is(ManagedObjectType.HostSystem) && !vmwareObject.is(VmwareObjectStatus.Deleted));
	}

	private VmwareObject getComputeResourceFor(VmwareObject vmwareObject, VirtualCenter vc) {
		VirtualCenterInventory inventory = vc.getInventory();
		return inventory.getParentComputeResource(vmwareObject);
	}

	private VirtualCenter getVirtualCenter(VmwareObject vmwareObject) {
		Long vcVmwareId = vmwareObject.getVirtualCenterVmwareId();
		return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(vcVmwareId);
	}

	private VmwareObject getVmwareObject(Long passedEntityId) {
		return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(passedEntityId);
	}

	@Override
	public String getName() {
		return "GET_MAPPED_VALUES_FOR_PROFILE_PAGE";
	}

}
