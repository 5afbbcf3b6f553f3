/*
 * Computes a RadioValue choice for each of six VMware object types in a vSphere service group. For
 * a group with no id every key is None. Otherwise it loads the group's member objects and its
 * ServiceGroupVsphere and picks Any, These or None for each type. The static map fixes both the
 * JSON key names and which types are reported.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVsphereServiceGroupButtonState extends JsonQuery {

    /**
     * An EnumMap, so keySet iterates in the enum's declaration order; only the types put here
     * appear in any output.
     */
    private static final Map<ManagedObjectType, String> morTypeToEntityTypeNameMap = new EnumMap<ManagedObjectType, String>(ManagedObjectType.class);
    /**
     * Built once in the static block with every mapped key set to None; returned for a group that
     * has no id yet.
     */
    private static final JSONObject DEFAULT_BUTTON_STATE = new JSONObject();

    static {
        morTypeToEntityTypeNameMap.put(ManagedObjectType.HostSystem, "hostsystems");
        morTypeToEntityTypeNameMap.put(ManagedObjectType.VirtualMachine, "vms");
        morTypeToEntityTypeNameMap.put(ManagedObjectType.Datacenter, "datacenters");
        morTypeToEntityTypeNameMap.put(ManagedObjectType.ClusterComputeResource, "clusters");
        morTypeToEntityTypeNameMap.put(ManagedObjectType.ResourcePool, "resourcepools");
        morTypeToEntityTypeNameMap.put(ManagedObjectType.VirtualApp, "vapps");
        
        for (ManagedObjectType morType : morTypeToEntityTypeNameMap.keySet()) {
            DEFAULT_BUTTON_STATE.put(morTypeToEntityTypeNameMap.get(morType), RadioValue.None.getGuiValue());
        }
    }

    @Override
    public String getName() {
        return "GET_VSPHERE_SERVICE_GROUP_BUTTON_STATE";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        if (getId() == null) {
            return buildResults(DEFAULT_BUTTON_STATE);
        }
        // Member MOR types are collected before the loop so each type test is a set lookup.
        EnumSet<ManagedObjectType> morTypesWithMembers = getMorTypesThatHaveMemberEntities();
        ServiceGroupVsphere serviceGroupVsphere = getVcenterInfo(getId());
        JSONObject buttonStateJson = createButtonStateJson(morTypesWithMembers, serviceGroupVsphere);
        return buildResults(buttonStateJson);
    }

    private EnumSet<ManagedObjectType> getMorTypesThatHaveMemberEntities() {
        List<VmwareObject> memberEntities = getMemberEntities(getId());

        // Members whose type is not in the map still land in this set but are never read.
        EnumSet<ManagedObjectType> morTypesWithMembers = EnumSet.noneOf(ManagedObjectType.class);
        for (VmwareObject member : memberEntities) {
            morTypesWithMembers.add(member.getMorType());
        }

        return morTypesWithMembers;
    }

    private JSONObject createButtonStateJson(EnumSet<ManagedObjectType> morTypesWithMembers, ServiceGroupVsphere serviceGroupVsphere) {
        JSONObject buttonStateJson = new JSONObject();

        for (ManagedObjectType morType : morTypeToEntityTypeNameMap.keySet()) {
            // A type flagged for membership in ServiceGroupVsphere yields Any even if specific
            // members of that type exist; failing that, explicit members yield These; otherwise
            // None. Example: VirtualMachine flagged plus one HostSystem member gives vms=Any and
            // hostsystems=These, with datacenters, clusters, resourcepools and vapps set to None.
            if (serviceGroupVsphere.getMorMembership(morType)) {
                buttonStateJson.put(morTypeToEntityTypeNameMap.get(morType), RadioValue.Any.getGuiValue());
            } else if (morTypesWithMembers.contains(morType)) {
                buttonStateJson.put(morTypeToEntityTypeNameMap.get(morType), RadioValue.These.getGuiValue());
            } else {
                buttonStateJson.put(morTypeToEntityTypeNameMap.get(morType), RadioValue.None.getGuiValue());
            }
        }

        return buttonStateJson;
    }

    private List<VmwareObject> getMemberEntities(Long serviceGroupId) {
        VmwareObjectsByVsphereServiceGroupLoader loader = new VmwareObjectsByVsphereServiceGroupLoader();
        loader.setServiceGroupId(serviceGroupId);
        List<VmwareObject> vmwareObjects = loader.load(session);
        return vmwareObjects;
    }

    private ServiceGroupVsphere getVcenterInfo(Long serviceGroupId) {
        ServiceGroupVcentersForServiceGroupLoader serviceGroupVsphereLoader = new ServiceGroupVcentersForServiceGroupLoader(serviceGroupId);
        ServiceGroupVsphere serviceGroupVsphere = serviceGroupVsphereLoader.execute(session);
        return serviceGroupVsphere;
    }
}
