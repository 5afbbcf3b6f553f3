/*
 * Builds the JSON list of vSphere-type service groups for the current user. It first loads the
 * slim list of all service groups and the user's visible entity ids once. Then, for each vSphere
 * group, it loads the member VMware objects, the group's vCenter link row, the vCenter object and
 * the masters count, and assembles one record. Every loader runs on the inherited session. The
 * records go through buildResults from JsonQuery.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupMastersCountLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupSlimListLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.json.servicegroup.ServiceGroupVmwareObjectsJsonBuilder.VmwareObjectAndVisibility;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVsphereServiceGroupList extends JsonQuery {

    @Override
    public String getName() {
        return "GET_VSPHERE_SERVICE_GROUP_LIST";
    }

    /**
     * This method should return a JsonResultData object. This object can come from the buildResults() method
     * from its superclass, JsonQuery.
     */
    @Override
    public JsonResultData getJsonData() throws JSONException {
        List<ServiceGroup> serviceGroups = getServiceGroups();

        // Copied into a HashSet so the many contains checks below, one per member plus one per
        // vCenter, are hash lookups rather than list scans; duplicate ids collapse.
        Set<Long> visibleEntityIds = new HashSet<Long>(getVisibleEntityIds());

        // results
        JSONArray results = new JSONArray();
        for (ServiceGroup serviceGroup : serviceGroups) {
            // Groups of any other type produce no record at all, so the output can be shorter than
            // the loaded list.
            if (serviceGroup.getServiceGroupType() != ServiceGroupType.VSPHERE) {
                continue;
            }
            JSONObject serviceGroupRecord = new JSONObject();
            Long serviceGroupId = serviceGroup.getId();
            serviceGroupRecord.put("id", serviceGroupId);
            serviceGroupRecord.put("name", serviceGroup.getName());
            serviceGroupRecord.put("description", serviceGroup.getDescription());

            // Members come back already ordered by name, ignoring case, and each carries its own
            // visibility flag checked against the same set.
            List<VmwareObjectAndVisibility> vmwareObjectsAndVisibility = getMemberEntities(serviceGroupId,
                                                                                           visibleEntityIds);
            ServiceGroupVmwareObjectsJsonBuilder jsonBuilder = new ServiceGroupVmwareObjectsJsonBuilder();
            JSONObject vmwareObjectsByMorType = jsonBuilder.buildJson(vmwareObjectsAndVisibility);
            serviceGroupRecord.put("member_entities", vmwareObjectsByMorType);

            ServiceGroupVsphere serviceGroupVsphere = getVcenterInfo(serviceGroupId);
            ServiceGroupVsphereJsonBuilder serviceGroupVsphereJsonBuilder = new ServiceGroupVsphereJsonBuilder();
            // The link row stores the vCenter's object id, which is used to load the vCenter here;
            // visibility below is checked by the vCenter's entity id instead.
            VmwareObject vCenter = getVmwareObject(serviceGroupVsphere.getVirtualCenterId());
            String vCenterName = vCenter.getDisplayName();
            boolean isVisible = visibleEntityIds.contains(vCenter.getEntityId());
            JSONObject vsphereInfoJson = serviceGroupVsphereJsonBuilder.createVsphereInfoJson(serviceGroupVsphere,
                                                                                              vCenter.getEntityId(),
                                                                                              vCenterName,
                                                                                              isVisible);
            serviceGroupRecord.put("servicegroup_vsphere", vsphereInfoJson);

            // The count is used twice, as output and as one of the conditions in canDelete.
            Integer mastersCount = getMastersCount(serviceGroupId);
            serviceGroupRecord.put("masters_count", mastersCount);

            boolean canDelete = canDelete(vmwareObjectsAndVisibility, serviceGroupVsphere, mastersCount);
            serviceGroupRecord.put("candelete", canDelete);

            results.put(serviceGroupRecord);
        }

        return buildResults(results);
    }

    /**
     * True only when all three conditions hold: the group has no member objects, the link row
     * reports no memberships and the masters count is zero or less. For example, an empty group
     * with mastersCount 0 gives true, while the same group with one member VM or mastersCount 2
     * gives false.
     */
    private boolean canDelete(List<VmwareObjectAndVisibility> vmwareObjectsAndVisibility,
                              ServiceGroupVsphere serviceGroupVsphere, int mastersCount) {
        return vmwareObjectsAndVisibility.isEmpty() && !serviceGroupVsphere.hasAnyMemberships() && mastersCount <= 0;
    }

    /**
     * Loads the group's members in the loader's name order and pairs each one with whether its
     * entity id is in the user's visible set. The order is kept, so the JSON arrays built from
     * this list stay sorted.
     */
    private List<VmwareObjectAndVisibility> getMemberEntities(Long serviceGroupId, Collection<Long> visibleEntityIds) {
        VmwareObjectsByVsphereServiceGroupLoader loader = new VmwareObjectsByVsphereServiceGroupLoader();
        loader.setServiceGroupId(serviceGroupId);
        List<VmwareObject> vmwareObjects = loader.load(session);
        List<VmwareObjectAndVisibility> vmwareObjectsAndVisibility = new ArrayList<VmwareObjectAndVisibility>();
        for (VmwareObject vmwareObject : vmwareObjects) {
            vmwareObjectsAndVisibility.add(new VmwareObjectAndVisibility(vmwareObject,
                                                                         visibleEntityIds.contains(vmwareObject.getEntityId())));
        }
        return vmwareObjectsAndVisibility;
    }

    /**
     * Loads one VmwareObject by its row id through the generic InstanceLoader over
     * VmwareObjectTable.
     */
    private VmwareObject getVmwareObject(Long vmwareObjectId) {
        InstanceLoader<VmwareObject> loader = new InstanceLoader<VmwareObject>(new VmwareObjectTable());
        loader.setId(vmwareObjectId);
        VmwareObject vmwareObject = loader.execute(session);
        return vmwareObject;
    }

    /**
     * Returns groups of every type; the caller filters to vSphere by checking getServiceGroupType.
     */
    private List<ServiceGroup> getServiceGroups() {
        ServiceGroupSlimListLoader loader = new ServiceGroupSlimListLoader();
        return (List) loader.execute(session);
    }

    /**
     * Loads the single ServiceGroupVsphere link row for the group, matched on servicegroup_id.
     */
    private ServiceGroupVsphere getVcenterInfo(Long serviceGroupId) {
        ServiceGroupVcentersForServiceGroupLoader serviceGroupVsphereLoader = new ServiceGroupVcentersForServiceGroupLoader(
                                                                                                                            serviceGroupId);
        ServiceGroupVsphere serviceGroupVspheres = serviceGroupVsphereLoader.execute(session);
        return serviceGroupVspheres;
    }

    private Integer getMastersCount(Long serviceGroupId) {
        // get masters count
        ServiceGroupMastersCountLoader mastersLoader = new ServiceGroupMastersCountLoader();
        mastersLoader.setServiceGroupId(serviceGroupId);
        return mastersLoader.execute(session);
    }

    /**
     * Entity ids visible to the user that getUserId reports; the caller turns them into a set.
     */
    private List<Long> getVisibleEntityIds() {
        VisibleEntityIdsByUserIdFastLoader visibleIdsLoader = new VisibleEntityIdsByUserIdFastLoader();
        visibleIdsLoader.setUserId(getUserId());
        return (List) visibleIdsLoader.execute(session);
    }
}
