/*
 * Loads the members of the service group named by the query id, fetches the user's visible entity
 * ids once, and pairs each member with a visibility flag. ServiceGroupVmwareObjectsJsonBuilder
 * then turns the pairs into the JSON result. Members keep the loader's order, and none are dropped
 * for being invisible; they are only flagged.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a vSphere service group's VMware members, each flagged by whether the user can see it.
 */
public class GetVmwareObjectsForVsphereServiceGroup extends JsonQuery {

    @Override
    public String getName() {
        return "GET_VMWARE_OBJECTS_FOR_VSPHERE_SERVICE_GROUP";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObjectsByVsphereServiceGroupLoader loader = new VmwareObjectsByVsphereServiceGroupLoader();
        loader.setServiceGroupId(getId());
        List<VmwareObject> vmwareObjects = loader.load(session);
        // A set makes each per-member contains check a hash lookup rather than a list scan.
        Set<Long> visibleEntityIds = new HashSet<Long>(getVisibleEntityIds());

        List<ServiceGroupVmwareObjectsJsonBuilder.VmwareObjectAndVisibility> vmwareObjectsAndVisibility = new ArrayList<ServiceGroupVmwareObjectsJsonBuilder.VmwareObjectAndVisibility>();
        for (VmwareObject vmwareObject : vmwareObjects) {
            // Visibility is decided by the member's own entity id.
            vmwareObjectsAndVisibility.add(new ServiceGroupVmwareObjectsJsonBuilder.VmwareObjectAndVisibility(vmwareObject,
                    visibleEntityIds.contains(vmwareObject.getEntityId())));
        }

        ServiceGroupVmwareObjectsJsonBuilder jsonBuilder = new ServiceGroupVmwareObjectsJsonBuilder();
        // The builder receives every pair, visible or not, so any further shaping of the output
        // happens there.
        JSONObject vmwareObjectsByMorType = jsonBuilder.buildJson(vmwareObjectsAndVisibility);

        return buildResults(vmwareObjectsByMorType);
    }

    private List<Long> getVisibleEntityIds() {
        // Same visibility source as GetVisibleVcentersInfoForServiceGroup, keyed by the current
        // user.
        VisibleEntityIdsByUserIdFastLoader visibleIdsLoader = new VisibleEntityIdsByUserIdFastLoader();
        visibleIdsLoader.setUserId(getUserId());
        return visibleIdsLoader.execute(session);
    }
}
