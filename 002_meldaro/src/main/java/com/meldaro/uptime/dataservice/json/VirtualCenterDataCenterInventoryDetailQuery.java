/*
 * Builds a JSON tree of the datacenters under one virtual center and their displayed descendants,
 * together with that virtual center's maintenance flag. getJsonData looks up the virtual center
 * from the "id" parameter and loads the entity group map into a field. It then calls
 * buildDescendantsFor, which calls buildJsonForChild for each displayed object, and
 * buildJsonForChild calls buildDescendantsFor again on that object's children. getChildrenOf
 * decides, per object type, which descendants count as children at the next level. Ignored and
 * unignored counts are summed upward, so each node reports totals for its whole displayed subtree.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupMapLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.gui.html.EntityIconLookup;
import com.meldaro.uptime.myinfrastructure.yui.VirtualInfrastructureElementsComparator;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePowerState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets description information for all the items in the data centers
 * of a virtual center, looking them up recursively in the tree.
 */
public class VirtualCenterDataCenterInventoryDetailQuery extends JsonQuery {

    /**
     * Group id to group, filled by populateEntityGroups at the start of each getJsonData call and
     * read by getEntityGroupFor and getEntityFullPathName while the tree is built.
     */
    private Map<Long, EntityGroup> entityGroups;

    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTER_INVENTORY_DETAIL_QUERY";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VirtualCenter virtualCenter = getVirtualCenter();
        // Must run before buildDescendantsFor, because building each node reads entityGroups.
        populateEntityGroups();

        // Uses every Datacenter anywhere under the virtual center as a top-level node, not only
        // its direct children.
        Collection<Datacenter> dataCenters = virtualCenter.getDescendantsOfType(Datacenter.class);

        JSONObject descendants = buildDescendantsFor(dataCenters);
        JSONObject result = new JSONObject();
        result.put("isMaintenance", isMaintenance(virtualCenter.getEntityId()));
        result.put("descendants", descendants.get("children"));
        result.put("ignoredChildCount", descendants.get("ignoredChildCount"));
        result.put("unignoredChildCount", descendants.get("unignoredChildCount"));
        return buildResults(result);
    }

    private void populateEntityGroups() {
        EntityGroupMapLoader loader = new EntityGroupMapLoader();
        entityGroups = loader.load(session);
    }

    private boolean isMaintenance(Long entityId) {
        InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
        loader.setId(entityId);
        EntityStatus entityStatus = loader.execute(session);
        ErdcSavedState state = entityStatus.getState();
        return state.isMaintenance();
    }

    /**
     * Returns an object with a "children" array and two counts that cover all displayed
     * descendants at every depth: each child's subtree counts plus one for the child itself.
     * Example: a datacenter with two displayed hosts, one ignored, and no displayed children below
     * them gets ignored 1 and unignored 1; at the top level that datacenter adds itself as
     * unignored, giving ignored 1 and unignored 2. Empty input gives an empty array and zeros.
     */
    private JSONObject buildDescendantsFor(Iterable<? extends VmwareObject> children) {
        JSONObject descendants = new JSONObject();
        JSONArray resultChildren = new JSONArray();
        int ignoredCount = 0;
        int unignoredCount = 0;

        for (VmwareObject child : children) {
            // A child with any other status is skipped with its whole subtree, so none of its
            // descendants appear or are counted.
            if (shouldDisplay(child)) {
                JSONObject childJson = buildJsonForChild(child);
                resultChildren.put(childJson);

                ignoredCount += childJson.getInt("ignoredChildCount");
                unignoredCount += childJson.getInt("unignoredChildCount");

                // Unlicensed objects are shown but counted in the ignored bucket, because
                // isIgnored treats them as ignored.
                if (isIgnored(child)) {
                    ignoredCount++;
                } else {
                    unignoredCount++;
                }
            }
        }

        descendants.put("children", resultChildren);
        descendants.put("ignoredChildCount", ignoredCount);
        descendants.put("unignoredChildCount", unignoredCount);
        return descendants;
    }

    /**
     * Only Ignored, ManuallyMonitored, Unlicensed and Licensed objects are shown.
     */
    private boolean shouldDisplay(VmwareObject child) {
        return child.is(VmwareObjectStatus.Ignored) ||
                child.is(VmwareObjectStatus.ManuallyMonitored) ||
                child.is(VmwareObjectStatus.Unlicensed) ||
                child.is(VmwareObjectStatus.Licensed);
    }

    /**
     * For a ComputeResource, the display fields come from its host system child, while
     * vmwareObjectId and children still come from the compute resource itself. The node then
     * recurses on getChildrenOf to fill "children" and its two subtree counts.
     */
    private JSONObject buildJsonForChild(VmwareObject child) {
        JSONObject result = new JSONObject();

        if (child.is(ManagedObjectType.ComputeResource)) {
            HostSystem hostSystemOfComputeResource = getHostSystemChildOfComputeResource((ComputeResource) child);
            buildJsonForEntity(result, hostSystemOfComputeResource);
        } else {
            buildJsonForEntity(result, child);
        }

        result.put("vmwareObjectId", child.getVmwareObjectId());

        Collection<VmwareObject> grandChildren = getChildrenOf(child);
        JSONObject descendants = buildDescendantsFor(grandChildren);
        result.put("children", descendants.get("children"));
        result.put("ignoredChildCount", descendants.get("ignoredChildCount"));
        result.put("unignoredChildCount", descendants.get("unignoredChildCount"));

        return result;
    }

    /**
     * Writes the display fields into the given object. The group fields are added only when the
     * object's group id is found in entityGroups.
     */
    private JSONObject buildJsonForEntity(JSONObject result, VmwareObject child) {
        result.put("name", child.getDisplayName());

        EntityGroup entityGroup = getEntityGroupFor(child);
        if (entityGroupExist(entityGroup)) {
            result.put("entityGroupName", getEntityFullPathName(entityGroup));
            result.put("entityGroupId", entityGroup.getId());
        }
        result.put("os", getOsFor(child));
        result.put("type", child.getMorTypeString());
        result.put("icon", getEntityIcon(child));
        result.put("ignored", isIgnored(child));

        Long entityId = child.getEntityId();
        // Objects with no entity id are reported as unmonitored and without agent or WMI, and no
        // database lookup is made for them.
        if (entityId == null) {
            result.put("monitored", false);
            result.put("hasAgentOrWmi", false);
        } else {
            UptimeHost entity = child.getUptimeHost();
            if (child.getEntityId() != null) {
                result.put("monitored", entity.isMonitored());
                // Each node with an entity id triggers its own ErdcBase database load through
                // hasAgentOrWmi.
                result.put("hasAgentOrWmi", hasAgentOrWmi(entity));
            }
        }
        return result;
    }

    private boolean entityGroupExist(EntityGroup entityGroup) {
        return entityGroup != null;
    }


    /**
     * Recurses up the parent chain so names read from the root down, joined by " \ ". Example:
     * group "Prod" whose parent "Servers" has no parent gives "Servers \ Prod".
     */
    private String getEntityFullPathName(EntityGroup entityGroup) {
        Long parentId = entityGroup.getParentId();
        if (parentId != null) {
            EntityGroup parent = entityGroups.get(parentId);
            return getEntityFullPathName(parent)  +   " \\ " + entityGroup.getName();
        }
        return entityGroup.getName();
    }

    private HostSystem getHostSystemChildOfComputeResource(ComputeResource computeResource) {
        return computeResource.getHostSystemChild();
    }

    /**
     * Only hosts and virtual machines have a power state; any other type returns null, and
     * getEntityIcon then falls back to EntityIconLookup.
     */
    private VmwarePowerState getPowerSateFor(VmwareObject child) {
        if (child.is(ManagedObjectType.HostSystem)) {
            HostSystem hostSystem = (HostSystem) child;
            HostSystemConfiguration configuration = hostSystem.getConfiguration();
            return configuration.getPowerState();
        }

        if (child.is(ManagedObjectType.VirtualMachine)) {
            VirtualMachine virtualMachine = (VirtualMachine) child;
            VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
            return configuration.getPowerState();
        }
        return null;
    }

    /**
     * Loads the ErdcBase row with the entity's erdc base id and returns true if it is either agent
     * based or WMI based.
     */
    private boolean hasAgentOrWmi(UptimeHost entity) {
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseTable());
        loader.setId(entity.getErdcBaseId());
        ErdcBase erdcBase = loader.execute(session);

        return ErdcBaseCategories.isAgentBased(erdcBase) ||  ErdcBaseCategories.isWmiBased(erdcBase);
    }

    private boolean isIgnored(VmwareObject child) {
        return child.getStatus() == VmwareObjectStatus.Ignored || child.is(VmwareObjectStatus.Unlicensed);
    }

    private String getEntityIcon(VmwareObject child) {
        VmwarePowerState powerState = getPowerSateFor(child);
        if (powerState == null) {
            EntityIconLookup lookup = new EntityIconLookup();
            return lookup.lookupIconGraphic(child);
        }
        return powerState.getIcon();
    }

    /**
     * Flattens the tree per type: a datacenter gets clusters and compute resources from any depth,
     * a cluster gets hosts and virtual machines, a compute resource gets virtual machines, and any
     * other object gets its direct children. The list is sorted with
     * VirtualInfrastructureElementsComparator so that siblings come out in a set order.
     */
    private Collection<VmwareObject> getChildrenOf(VmwareObject child) {
        List<VmwareObject> result = new ArrayList<VmwareObject>();

        if (child.is(ManagedObjectType.Datacenter)) {
            result.addAll(getChildrenOfDatacenter(child));
        } else if (child.is(ManagedObjectType.ClusterComputeResource)) {
            result.addAll(getChildrenOfCluster((Cluster) child));
        } else if (child.is(ManagedObjectType.ComputeResource)) {
            result.addAll(getChildrenOfComputeResource((ComputeResource) child));
        } else {
            result.addAll(child.getChildren());
        }

        Collections.sort(result, new VirtualInfrastructureElementsComparator());
        return result;
    }

    private Collection<VmwareObject> getChildrenOfDatacenter(VmwareObject child) {
        // The HashSet drops an object returned by both descendant queries. The order is lost here
        // and restored by the sort in getChildrenOf.
        Collection<VmwareObject> result = new HashSet<VmwareObject>();
        result.addAll(child.getDescendantsOfType(Cluster.class));
        result.addAll(child.getDescendantsOfType(ComputeResource.class));
        return result;
    }

    private Collection<VmwareObject> getChildrenOfCluster(Cluster child) {
        Collection<VmwareObject> result = new HashSet<VmwareObject>();
        result.addAll(child.getDescendantsOfType(HostSystem.class));
        result.addAll(child.getDescendantsOfType(VirtualMachine.class));
        return result;
    }

    private Collection<? extends VmwareObject> getChildrenOfComputeResource(ComputeResource child) {
        return child.getDescendantsOfType(VirtualMachine.class);
    }

    /**
     * Gives the version for hosts and the architecture for virtual machines. Other types return
     * null, and org.json's put with a null value leaves the "os" key out.
     */
    private String getOsFor(VmwareObject child) {
        if (child.is(ManagedObjectType.HostSystem)) {
            HostSystem hostSystem = (HostSystem) child;
            HostSystemConfiguration configuration = hostSystem.getConfiguration();
            return configuration.getVersion();
        }

        if (child.is(ManagedObjectType.VirtualMachine)) {
            VirtualMachine virtualMachine = (VirtualMachine) child;
            VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
            return configuration.getArchitecture();
        }
        return null;
    }

    /**
     * Returns null when the host's group id is not in entityGroups, and buildJsonForEntity then
     * skips the group fields.
     */
    private EntityGroup getEntityGroupFor(VmwareObject child) {
        UptimeHost uptimeHost = child.getUptimeHost();
        Long entityGroupId = uptimeHost.getEntityGroupId();
        return entityGroups.get(entityGroupId);
    }

    /**
     * Resolves the virtual center from the "id" request parameter through the
     * VirtualCenterCollection instance.
     */
    private VirtualCenter getVirtualCenter() {
        Parameters userInput = getParameters();

        Long virtualCenterEntityId = userInput.getLong("id");

        return VirtualCenterCollection
                .getInstance()
                .getVirtualCenterByEntityId(virtualCenterEntityId);
    }

}
