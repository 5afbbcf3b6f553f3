/*
 * Returns how many VirtualMachine and HostSystem descendants the VirtualCenter named by the
 * "vCenterId" request parameter has, under the keys "vm_count" and "esx_server_count".
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVirtualCenterChildrenCounts extends JsonQuery {

	@Override
	public JsonResultData getJsonData() throws JSONException {
		VirtualCenter vCenter = getVcenter();
		Collection<VirtualMachine> vms = vCenter.getDescendantsOfType(VirtualMachine.class);
		Collection<HostSystem> hostsystems = vCenter.getDescendantsOfType(HostSystem.class);
		JSONObject counts = new JSONObject();
		counts.put("vm_count", vms.size());
		counts.put("esx_server_count", hostsystems.size());
		return buildResults(counts);
	}
	
	private VirtualCenter getVcenter() {
		Long vCenterId = getLongParameter("vCenterId");
		// The parameter is used as a VMware object id, not an entity id, in the shared
		// VirtualCenterCollection instance.
		return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(vCenterId);
	}

	@Override
	public String getName() {
		return "GET_VIRTUAL_CENTER_CHILDREN_COUNTS";
	}

}
