/*
 * Returns the vCenter settings of one service group as a single JSON record, including whether the
 * current user can see that vCenter. getJsonData first gathers three inputs: every licensed
 * vCenter keyed by VMware object id, the user's visible entity ids, and the group's
 * ServiceGroupVsphere loaded for the query id. buildJson then joins them, and
 * ServiceGroupVsphereJsonBuilder shapes the record.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.vmware.LicensedVmwareObjectByMorTypeSlimListLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVisibleVcentersInfoForServiceGroup extends JsonQuery {

    @Override
    public String getName() {
        return "GET_VISIBLE_VCENTERS_INFO_FOR_SERVICE_GROUP";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        Map<Long, VmwareObject> vcenterIds = getVcenterIds();

        // Copied into a set so the visibility check is a hash lookup.
        Set<Long> visibleEntityIds = new HashSet<Long>(getVisibleEntityIds());

        ServiceGroupVsphere serviceGroupVsphere = getVcentersInfo();

        JSONObject vSphereInfoRecord = buildJson(serviceGroupVsphere, vcenterIds, visibleEntityIds);

        return buildResults(vSphereInfoRecord);
    }

    private JSONObject buildJson(ServiceGroupVsphere serviceGroupVsphere, Map<Long, VmwareObject> vcenterIds, Collection<Long> visibleEntityIds) {
        ServiceGroupVsphereJsonBuilder jsonBuilder = new ServiceGroupVsphereJsonBuilder();

        // The group stores a VMware object id for its vCenter, so the lookup uses that key, while
        // visibility below is judged by the vCenter's entity id.
        VmwareObject vCenter = vcenterIds.get(serviceGroupVsphere.getVirtualCenterId());
        boolean visible = visibleEntityIds.contains(vCenter.getEntityId());

        // Entity id and display name come from the licensed vCenter object, not from the service
        // group record.
        JSONObject vSphereInfoRecord = jsonBuilder.createVsphereInfoJson(serviceGroupVsphere, 
                vCenter.getEntityId(), 
                vCenter.getDisplayName(), visible);

        return vSphereInfoRecord;
    }

    private ServiceGroupVsphere getVcentersInfo() {
        ServiceGroupVcentersForServiceGroupLoader serviceGroupVsphereLoader = new ServiceGroupVcentersForServiceGroupLoader(getId());
        ServiceGroupVsphere serviceGroupVsphere = serviceGroupVsphereLoader.execute(session);
        return serviceGroupVsphere;
    }

    private Map<Long, VmwareObject> getVcenterIds() {
        // Only objects of type VirtualCenter are loaded, and a later entry with the same VMware
        // object id replaces an earlier one in the map.
        LicensedVmwareObjectByMorTypeSlimListLoader loader = new LicensedVmwareObjectByMorTypeSlimListLoader();
        loader.setMorType(ManagedObjectType.VirtualCenter);
        List<VmwareObject> virtualCenters = loader.execute(session);

        Map<Long, VmwareObject> vcenterIds = new HashMap<Long, VmwareObject>();

        for (VmwareObject vCenter : virtualCenters) {
            vcenterIds.put(vCenter.getVmwareObjectId(), vCenter);
        }

        return vcenterIds;
    }

    private List<Long> getVisibleEntityIds() {
        VisibleEntityIdsByUserIdFastLoader visibleIdsLoader = new VisibleEntityIdsByUserIdFastLoader();
        visibleIdsLoader.setUserId(getUserId());
        return visibleIdsLoader.execute(session);
    }
}
