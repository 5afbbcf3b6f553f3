/*
 * Turns VMware objects tagged with visibility into one JSON object keyed by managed object type.
 * Each key holds an array of entries with id, name and visible. createJsonResult seeds all six
 * keys with empty arrays, so every key is present even when no object of that type is given.
 * buildJson then appends each entity under the key that getParamName picks.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceGroupVmwareObjectsJsonBuilder {

    /**
     * Holds an object together with whether the current user may see it; both fields are set once
     * in the constructor.
     */
    public static class VmwareObjectAndVisibility {

        private final VmwareObject vmwareObject;
        private final boolean isVisible;

        public VmwareObjectAndVisibility(VmwareObject vmwareObject, boolean isVisible) {
            this.vmwareObject = vmwareObject;
            this.isVisible = isVisible;
        }

        public VmwareObject getVmwareObject() {
            return vmwareObject;
        }

        public boolean isVisible() {
            return isVisible;
        }
    }

    public JSONObject buildJson(Collection<VmwareObjectAndVisibility> vmwareObjectsAndVisibility) {
        JSONObject vmwareObjectsByMorType = createJsonResult();
        for (VmwareObjectAndVisibility vmwareObjectInfo : vmwareObjectsAndVisibility) {
            VmwareObject vmwareObject = vmwareObjectInfo.getVmwareObject();
            Long entityId = vmwareObject.getEntityId();
            String name = vmwareObject.getDisplayName();
            JSONObject entity = createJsonEntity(entityId, name, vmwareObjectInfo.isVisible());
            // append adds to the array already seeded under the key. For example, two VMs and one
            // cluster give "vms" with two entries and "clusters" with one, and the four other keys
            // stay empty arrays. Input order is kept within each array.
            vmwareObjectsByMorType.append(getParamName(vmwareObject.getMorType()), entity);
        }
        return vmwareObjectsByMorType;
    }

    private JSONObject createJsonEntity(Long entityId, String name, boolean isVisible) {
        JSONObject entity = new JSONObject();
        entity.put("id", entityId);
        entity.put("name", name);
        entity.put("visible", isVisible);
        return entity;
    }

    private JSONObject createJsonResult() {
        JSONObject vmwareObjectsByMorType = new JSONObject();
        vmwareObjectsByMorType.put("hostsystems", new JSONArray());
        vmwareObjectsByMorType.put("vms", new JSONArray());
        vmwareObjectsByMorType.put("datacenters", new JSONArray());
        vmwareObjectsByMorType.put("clusters", new JSONArray());
        vmwareObjectsByMorType.put("resourcepools", new JSONArray());
        vmwareObjectsByMorType.put("vapps", new JSONArray());
        return vmwareObjectsByMorType;
    }

    /**
     * Returns the same key names that createJsonResult seeds; any other managed object type yields
     * null.
     */
    private String getParamName(ManagedObjectType morType) {
        switch (morType) {
            case HostSystem:
                return "hostsystems";
            case ClusterComputeResource:
                return "clusters";
            case Datacenter:
                return "datacenters";
            case ResourcePool:
                return "resourcepools";
            case VirtualApp:
                return "vapps";
            case VirtualMachine:
                return "vms";
            default:
                return null;
        }
    }
}
