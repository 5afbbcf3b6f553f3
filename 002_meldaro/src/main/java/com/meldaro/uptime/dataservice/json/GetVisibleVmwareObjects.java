/*
 * Builds a JSON listing of the VMware objects the current user may see, grouped by managed object
 * type. It loads the user's visible vCenters and the licensed objects under them, can drop nested
 * resource pools and virtual apps, and then appends the vCenters themselves. The entity ids
 * collected so far are removed from the user's visible entity ids, and the remaining ids are
 * loaded as licensed or deleted host systems and virtual machines, so an object already found
 * through a vCenter is not added twice. One list is mutated in place through these steps, so their
 * order matters. ByMorTypeBuilder then files each object under its type key.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.display.report.vsphere.ComputeResourceByHostSystemLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LicensedVmwareObjectsByVcentersListLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VisibleVirtualCentersByUserIdSlimListLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.VmwareObjectTable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVisibleVmwareObjects extends JsonQuery {

    /**
     * ALL keeps every object returned per vCenter; TOP_LEVEL_ONLY makes removeNested drop resource
     * pools, virtual apps and their children whose parent is also in the list.
     */
    private enum VmwareObjectNesting {
        ALL,
        TOP_LEVEL_ONLY;
    }

    @Override
    public String getName() {
        return "GET_VISIBLE_VMWARE_OBJECTS";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObjectNesting nesting = getVmwareObjectNesting(getParameters());

        List<VmwareObject> visibleVmwareObjects = getVmwareObjectsByVcenters(nesting);

        // These ids also include the vCenters' own entity ids, because getVmwareObjectsByVcenters
        // has already appended the vCenters to the list.
        Set<Long> entityIdsSeen = new HashSet<>();
        for (VmwareObject vmwareObject : visibleVmwareObjects) {
            entityIdsSeen.add(vmwareObject.getEntityId());
        }

        // Appends to the same list, so the builder receives both sets of objects in one pass.
        addVisibleVmwareObjectsByUserId(entityIdsSeen, visibleVmwareObjects);

        ByMorTypeBuilder jsonBuilder = new ByMorTypeBuilder();

        return buildResults(jsonBuilder.build(visibleVmwareObjects));
    }

    /**
     * An absent key or any value other than exactly TOP_LEVEL_ONLY yields ALL; the comparison uses
     * String.equals, so a lower-case "top_level_only" also gives ALL.
     */
    private VmwareObjectNesting getVmwareObjectNesting(Parameters parameters) {
        if (!parameters.containsKey("vmwareObjectNesting")) {
            return VmwareObjectNesting.ALL;
        }
        String nesting = parameters.getString("vmwareObjectNesting");
        if (VmwareObjectNesting.TOP_LEVEL_ONLY.toString().equals(nesting)) {
            return VmwareObjectNesting.TOP_LEVEL_ONLY;
        }
        return VmwareObjectNesting.ALL;
    }

    private void addVisibleVmwareObjectsByUserId(Set<Long> entityIdsSeen, List<VmwareObject> visibleVmwareObjects) {
        // The loaded ids are copied into a new set because removeAll changes the set it is called
        // on.
        Set<Long> visibleEntityIds = new HashSet<>(getVisibleEntityIds());
        visibleEntityIds.removeAll(entityIdsSeen);

        LicensedVisibleVmwareObjectByVisibleEntityIdsLoader loader = new LicensedVisibleVmwareObjectByVisibleEntityIdsLoader(visibleEntityIds);
        List<VmwareObject> visibleVmwareObjectsByVisibleEntityIds = loader.execute(session);

        visibleVmwareObjects.addAll(visibleVmwareObjectsByVisibleEntityIds);
    }

    /**
     * Filtering runs before the vCenters are appended, so vCenters are never removed and their mor
     * ids are not part of the parent set that removeNested checks.
     */
    private List<VmwareObject> getVmwareObjectsByVcenters(VmwareObjectNesting nesting) {
        List<VmwareObject> vCenters = getVisibleVcenters();

        LicensedVmwareObjectsByVcentersListLoader loader = new LicensedVmwareObjectsByVcentersListLoader();
        for (VmwareObject vCenter : vCenters) {
            loader.addVcenter(vCenter);
        }
        // The returned list is later changed by iterator removal and addAll, so this code needs a
        // list that supports both.
        List<VmwareObject> visibleVmwareObjectsByVcenters = loader.execute(session);
        removeNested(visibleVmwareObjectsByVcenters, nesting);

        visibleVmwareObjectsByVcenters.addAll(vCenters);
        return visibleVmwareObjectsByVcenters;
    }

    /**
     * Every mor id is collected before anything is removed, so each test uses the original list.
     * For example, if pool A is the parent of pool B, which is the parent of vApp C, both B and C
     * are removed, even though B's own id has left the list.
     */
    private void removeNested(List<VmwareObject> visibleVmwareObjectsByVcenters, VmwareObjectNesting nesting) {
        if (nesting == VmwareObjectNesting.ALL) {
            return;
        }
        Set<String> vmwareObjectMorIds = new HashSet<>();
        for (VmwareObject vmwareObject : visibleVmwareObjectsByVcenters) {
            vmwareObjectMorIds.add(vmwareObject.getMorId());
        }
        Iterator<VmwareObject> iter = visibleVmwareObjectsByVcenters.iterator();
        while (iter.hasNext()) {
            VmwareObject vmwareObject = iter.next();
            if (isSupersededChild(vmwareObject, vmwareObjectMorIds)) {
                iter.remove();
            }
        }
    }

    /**
     * The type test passes for any resource pool or virtual app, whatever its parent's type, and
     * for any object whose parent is one. So a pool under a listed cluster is removed, and so is a
     * virtual machine inside a listed pool.
     */
    private boolean isSupersededChild(VmwareObject vmwareObject, Set<String> visibleMorIds) {
        if (isChildResourcePoolOrVirtualApp(vmwareObject)) {
            return visibleMorIds.contains(vmwareObject.getParentMorId());
        }
        return false;
    }

    private boolean isChildResourcePoolOrVirtualApp(VmwareObject vmwareObject) {
        ManagedObjectType morType = vmwareObject.getMorType();
        ManagedObjectType parentMorType = vmwareObject.getParentMorType();
        return morType.isResourcePoolOrVirtualApp() || parentMorType.isResourcePoolOrVirtualApp();
    }

    private List<Long> getVisibleEntityIds() {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setUserId(getUserId());
        return loader.execute(session);
    }

    private List<VmwareObject> getVisibleVcenters() {
        VisibleVirtualCentersByUserIdSlimListLoader loader = new VisibleVirtualCentersByUserIdSlimListLoader();
        loader.setUserId(getUserId());
        return loader.load(session);
    }

    /**
     * Selects rows whose status is Licensed or Deleted, whose type is HostSystem or VirtualMachine
     * and whose entity id is in the given collection. The rows are sorted by display_name.
     */
    private static class LicensedVisibleVmwareObjectByVisibleEntityIdsLoader extends InstanceListLoader<VmwareObject> {

        /**
         * Stored by reference; the in clause is built from its contents when getWhereClause runs.
         */
        private final Collection<Long> visibleEntityIds;

        public LicensedVisibleVmwareObjectByVisibleEntityIdsLoader(Collection<Long> visibleEntityIds) {
            super(new VmwareObjectTable());
            this.visibleEntityIds = visibleEntityIds;
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            // The four values fill the placeholders in the order they appear in getWhereClause.
            // Reordering the clause means reordering these binds.
            stmt.setString(1, VmwareObjectStatus.Licensed.toString());
            stmt.setString(2, VmwareObjectStatus.Deleted.toString());
            stmt.setString(3, ManagedObjectType.HostSystem.toString());
            stmt.setString(4, ManagedObjectType.VirtualMachine.toString());
        }

        @Override
        protected String getWhereClause() {
            return " where (status = ? or status = ?)"
                    + " and (mor_type = ? or mor_type = ?)"
                    + " and " + SqlHelper.getInClauseFor("entity_id", visibleEntityIds);
        }

        @Override
        protected String getOrderByClause() {
            return " order by display_name";
        }

    }

    /**
     * JSONObject.append adds to the array under a key and creates that array if it is missing.
     * Seeding seven keys makes them appear as empty arrays even when no object has that type.
     * Objects group under a seeded key only if getMorTypeString matches the
     * ManagedObjectType.toString() used here.
     */
    private static class ByMorTypeBuilder implements JsonResultBuilder<JSONObject> {

        @Override
        public JSONObject build(Collection<VmwareObject> vmwareObjects) {
            JSONObject results = createJsonResults();

            for (VmwareObject vmwareObject : vmwareObjects) {
                results.append(vmwareObject.getMorTypeString(), getVmwareObjectJson(vmwareObject));
            }

            return results;
        }

        private JSONObject getVmwareObjectJson(VmwareObject vmwareObject) {
            JSONObject vmwareObjectJson = new JSONObject();
            vmwareObjectJson.put("display_name", vmwareObject.getDisplayName());
            vmwareObjectJson.put("entity_id", vmwareObject.getEntityId());
            vmwareObjectJson.put("default_selector", getDefaultSelector(vmwareObject));
            return vmwareObjectJson;
        }

        /**
         * A standalone host takes the entity id of its parent compute resource when that id is
         * non-null, and its own id otherwise. For example, host 42 under compute resource 17 gives
         * 17; if the resource's id is null, it gives 42. Every other object gives its own entity
         * id.
         */
        private Long getDefaultSelector(VmwareObject vmwareObject) {
            if (!isStandaloneHostSystem(vmwareObject)) {
                return vmwareObject.getEntityId();
            }
            ComputeResource computeResource = getParentComputeResource((HostSystem) vmwareObject);
            Long parentEntityId = computeResource.getEntityId();
            if (parentEntityId == null) {
                return vmwareObject.getEntityId();
            }
            return parentEntityId;
        }

        /**
         * A host whose parent type is any other value, such as ClusterComputeResource, fails this
         * test and keeps its own id.
         */
        private boolean isStandaloneHostSystem(VmwareObject vmwareObject) {
            ManagedObjectType parentMorType = vmwareObject.getParentMorType();
            return vmwareObject.is(ManagedObjectType.HostSystem)
                    && parentMorType.equals(ManagedObjectType.ComputeResource);
        }

        /**
         * Runs one lookup for each standalone host while the JSON is being built.
         */
        private ComputeResource getParentComputeResource(HostSystem hostSystem) {
            ComputeResourceByHostSystemLoader loader = new ComputeResourceByHostSystemLoader();
            loader.setHostSystem(hostSystem);
            return loader.execute();
        }

        private JSONObject createJsonResults() {
            JSONObject results = new JSONObject();
            results.put(ManagedObjectType.VirtualCenter.toString(), new JSONArray());
            results.put(ManagedObjectType.HostSystem.toString(), new JSONArray());
            results.put(ManagedObjectType.VirtualMachine.toString(), new JSONArray());
            results.put(ManagedObjectType.Datacenter.toString(), new JSONArray());
            results.put(ManagedObjectType.ClusterComputeResource.toString(), new JSONArray());
            results.put(ManagedObjectType.ResourcePool.toString(), new JSONArray());
            results.put(ManagedObjectType.VirtualApp.toString(), new JSONArray());
            return results;
        }

    }

    private interface JsonResultBuilder<T> {

        T build(Collection<VmwareObject> vmwareObjects);

    }

}
