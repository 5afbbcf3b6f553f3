/*
 * Loads the entity ids of the descendants of one live VMware object. The object is found by its
 * VMware id in the shared VirtualCenterCollection, and its descendants are filtered by
 * SavedEntityFilter. The ids come back in the descendant collection's iteration order. setVmwareId
 * must be called before loading.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.SavedEntityFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DescendantEntityIdByVmwareIdListLoader extends Loader<List<Long>> {

	private Long vmwareId;

	@Override
	public List<Long> load(Session session) {
		VmwareObject vmwareObject = getLiveVmwareObject();
		Collection<VmwareObject> descendants = vmwareObject.getDescendants(new SavedEntityFilter());
		return getEntityIds(descendants);
	}

	private List<Long> getEntityIds(Collection<VmwareObject> descendants) {
		List<Long> result = new ArrayList<Long>();
		for (VmwareObject vmwareObject : descendants) {
			result.add(vmwareObject.getEntityId());
		}
		return result;
	}

	private VmwareObject getLiveVmwareObject() {
		return VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(vmwareId);
	}

	public void setVmwareId(Long vmwareId) {
		this.vmwareId = vmwareId;
	}

}
