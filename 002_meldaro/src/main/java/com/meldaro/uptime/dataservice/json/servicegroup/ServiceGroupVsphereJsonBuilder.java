/*
 * Flattens a ServiceGroupVsphere link row into one JSON object. It adds the vCenter's display
 * name, entity id and visibility, which the caller resolves separately. The six any_ flags line up
 * with the six member type keys used by the VMware objects builder.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;

import org.json.JSONObject;

public class ServiceGroupVsphereJsonBuilder {
    public JSONObject createVsphereInfoJson(ServiceGroupVsphere vSphereInfo, Long entityId, String vCenterName,
            boolean visible) {
        JSONObject vSphereInfoRecord = new JSONObject();
        vSphereInfoRecord.put("id", vSphereInfo.getId());
        vSphereInfoRecord.put("servicegroup_id", vSphereInfo.getServiceGroupId());
        vSphereInfoRecord.put("virtual_center_id", vSphereInfo.getVirtualCenterId());
        vSphereInfoRecord.put("virtual_center_name", vCenterName);
        vSphereInfoRecord.put("any_hostsystems", vSphereInfo.anyHostSystems());
        vSphereInfoRecord.put("any_vms", vSphereInfo.anyVms());
        vSphereInfoRecord.put("any_datacenters", vSphereInfo.anyDatacenters());
        vSphereInfoRecord.put("any_clusters", vSphereInfo.anyClusters());
        vSphereInfoRecord.put("any_resourcepools", vSphereInfo.anyResourcePools());
        vSphereInfoRecord.put("any_vapps", vSphereInfo.anyVapps());
        // This is the vCenter's entity id, which differs from virtual_center_id, the object id
        // that was used to look the vCenter up.
        vSphereInfoRecord.put("entity_id", entityId);
        vSphereInfoRecord.put("visible", visible);

        return vSphereInfoRecord;
    }
}
