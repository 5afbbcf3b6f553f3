/*
 * Turns infrastructure tree nodes (entity views, entities, entity groups and VMware objects) into
 * org.json objects with names, icons, permission flags and maintenance state. The constructor
 * loads everything it needs once per builder: the user's role, the user's group structure, the
 * entity-to-group map, the groups and entities in temporary maintenance, and every descendant of a
 * group in maintenance (the shadow set). Each getJsonObjectFor overload then only reads those
 * fields. VMware lookups instead go through the VirtualCenterCollection singleton at call time.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.group.EntityToEntityGroupMapLoader;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.maintenance.EntitiesInTemporaryMaintenancesLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupsInTemporaryMaintenancesLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleByUserIdLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.gui.html.EntityIconLookup;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.filter.EligibleToIgnoreFilter;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MyInfrastructureJsonObjectBuilder {

    private final UserRole userRole;
    /**
     * Groups loaded as being in temporary maintenance; a group found here reports
     * inUnscheduledMaintenance itself.
     */
    private final Set<Long> topLevelGroupsInMaintenance;
    /**
     * Descendants of the groups in topLevelGroupsInMaintenance; a group found here is in a
     * maintenance shadow even if it is not in maintenance itself.
     */
    private final Set<Long> groupsInMaintenanceShadow;
    private final Set<Long> entitiesInTemporaryMaintenance;
    private final Session session;
    private final GroupStructure groupStructure;
    /**
     * Entity id to the id of its entity group; entities with no group mapping have no key.
     */
    private final Map<Long, Long> entityIdToEntityGroupIdMap;

    /**
     * Order matters: session is assigned before the loaders that read the field, and the shadow
     * set is derived from topLevelGroupsInMaintenance, so it must come after it. getUserRole and
     * loadGroupStructure use only the user id, not the session.
     */
    public MyInfrastructureJsonObjectBuilder(Long userId, Session session) {

        userRole = getUserRole(userId);
        this.session = session;
        groupStructure = loadGroupStructure(userId);
        entityIdToEntityGroupIdMap = getEntityIdToEntityGroupIdMap();
        topLevelGroupsInMaintenance = getEntityGroupsInTemporaryMaintenance();
        groupsInMaintenanceShadow = getGroupsInMaintenanceShadow(topLevelGroupsInMaintenance);
        entitiesInTemporaryMaintenance = getEntitiesInTemporaryMaintenance();
    }

    /**
     * The loader's raw result is cast to a map from entity id to entity group id; the generic
     * types are not checked at runtime.
     */
    private Map<Long, Long> getEntityIdToEntityGroupIdMap() {
        EntityToEntityGroupMapLoader loader = new EntityToEntityGroupMapLoader();
        return (Map) loader.execute(session);
    }

    private UserRole getUserRole(Long userId) {
        UserRoleByUserIdLoader loader = new UserRoleByUserIdLoader();
        loader.setUserId(userId);
        return loader.load();
    }

    private GroupStructure loadGroupStructure(Long userId) {

        GroupStructure groupStructure = new GroupStructure();
        groupStructure.setUserId(userId);
        groupStructure.calculate();
        return groupStructure;
    }

    private Set<Long> getEntitiesInTemporaryMaintenance() {
        EntitiesInTemporaryMaintenancesLoader loader = new EntitiesInTemporaryMaintenancesLoader();
        return loader.load(session);
    }

    private Set<Long> getEntityGroupsInTemporaryMaintenance() {
        EntityGroupsInTemporaryMaintenancesLoader loader = new EntityGroupsInTemporaryMaintenancesLoader();
        return loader.load(session);
    }

    /**
     * Unions the descendant groups of each group in maintenance, and an empty input gives an empty
     * set. Only descendants are collected, so callers that mean "in or under maintenance" also
     * check topLevelGroupsInMaintenance, as isEntityInTemporaryMaintenanceShadow does.
     */
    private Set<Long> getGroupsInMaintenanceShadow(Set<Long> groupsInTemporaryMaintenance) {

        EntityGroupCalculator entityGroupCalculator = getEntityGroupCalculator();
        Set<Long> result = new HashSet<Long>();
        for (Long groupInMaintenance : groupsInTemporaryMaintenance) {
            Collection<Long> childGroups = entityGroupCalculator.getDescendantGroupsFor(groupInMaintenance);
            result.addAll(childGroups);
        }
        return result;
    }

    private EntityGroupCalculator getEntityGroupCalculator() {
        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
        return loader.load(session);
    }

    /**
     * View nodes are non-leaf folders. Delete and edit follow the role's view permissions, while
     * canSetMaintenance is always true.
     */
    public JSONObject getJsonObjectFor(EntityView view) {
        String encodedName = UrlEncoder.encode(view.getName());

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("entityViewId", view.getId());
        jsonObject.put("formattedName", view.getName());
        jsonObject.put("encodedName", encodedName);
        jsonObject.put("description", view.getDescription());
        jsonObject.put("expandType", "viewNode");

        EntityIconLookup entityIconLookup = new EntityIconLookup();
        jsonObject.put("systemIcon", entityIconLookup.lookupFolderIcon());
        jsonObject.put("isLeaf", false);
        jsonObject.put("elementType", "entityView");

        jsonObject.put("canDelete", userRole.canDeleteEntityView());
        jsonObject.put("canEdit", userRole.canEditEntityView());
        jsonObject.put("canSetMaintenance", true);
        return jsonObject;
    }

    /**
     * Builds a leaf node for an ordinary entity. elementType comes from a profile-page map rebuilt
     * on every call; a system type missing from that map gives null, and org.json's put with a
     * null value leaves the key out.
     */
    public JSONObject getJsonObjectFor(EntityItem entity) {

        EnumMap<EntityTypes.SystemType, String> profilePageMap = getProfilePageMap();

        String encodedName = UrlEncoder.encode(entity.getName());

        JSONObject jsonObject = new JSONObject();
        Long entityId = entity.getId();
        jsonObject.put("entityId", entityId);
        jsonObject.put("formattedName", entity.getName());
        jsonObject.put("hostname", entity.getHostname());
        jsonObject.put("description", entity.getDescription());
        jsonObject.put("expandType", "viewNode");
        jsonObject.put("elementType", profilePageMap.get(entity.getSystemType()));
        jsonObject.put("isLeaf", true);
        jsonObject.put("canDelete", canUserDeleteElement(entity));
        jsonObject.put("canEdit", canUserEditElement(entity));
        jsonObject.put("canSetMaintenance", true);
        jsonObject.put("encodedName", encodedName);
        jsonObject.put("systemIcon", entity.getEntityIcon());
        jsonObject.put("icon", entity.getEntityIcon());
        jsonObject.put("showgraphing", true);
        // Direct maintenance is keyed on the entity id, whereas the shadow flag below is keyed on
        // the entity's group.
        jsonObject.put("inUnscheduledMaintenance", isEntityInTemporaryMaintenance(entityId));

        // The lookup returns null when the entity has no group mapping, and such an entity is
        // reported as not in a maintenance shadow.
        Long parentEntityGroupId = getEntityGroupId(entityId);
        jsonObject.put("inMaintenanceShadow", parentEntityGroupId != null && isEntityInTemporaryMaintenanceShadow(parentEntityGroupId));
        jsonObject.put("osType", entity.getOperatingSystemType());

        return jsonObject;
    }

    /**
     * Editing and setting maintenance both require the group structure to mark the group
     * accessible to this user; deletion adds further checks in canDeleteGroup.
     */
    public JSONObject getJsonObjectFor(EntityGroup group) {

        String encodedName = UrlEncoder.encode(group.getName());

        JSONObject jsonObject = new JSONObject();
        Long groupId = group.getId();
        jsonObject.put("entityGroupId", groupId);
        jsonObject.put("elementType", "entityGroup");
        jsonObject.put("expandType", "groupNode");
        jsonObject.put("formattedName", group.getName());
        jsonObject.put("encodedName", encodedName);
        jsonObject.put("description", group.getDescription());
        jsonObject.put("canEdit", userRole.canEditEntityGroup() && groupStructure.isGroupAccessible(groupId));
        jsonObject.put("canDelete", canDeleteGroup(groupId));
        jsonObject.put("canSetMaintenance", groupStructure.isGroupAccessible(groupId));
        jsonObject.put("isLeaf", false);
        // A group in maintenance that is also nested under another group in maintenance is in both
        // sets, so both flags can be true at once.
        boolean groupInTemporaryMaintenance = isInTemporaryMaintenance(groupId);
        jsonObject.put("inUnscheduledMaintenance", groupInTemporaryMaintenance);
        boolean inShadow = isInTemporaryMaintenanceShadow(groupId);
        jsonObject.put("inMaintenanceShadow", inShadow);

        EntityIconLookup entityIconLookup = new EntityIconLookup();
        jsonObject.put("systemIcon", entityIconLookup.lookupFolderIcon());
        return jsonObject;
    }

    /**
     * Common fields are filled first, then exactly one of three branches adds isLeaf,
     * inUnscheduledMaintenance and inMaintenanceShadow. Leaves use their own entity and
     * parent-group state, a VirtualCenter uses its own entity state, and any other container uses
     * its VirtualCenter's state.
     */
    public JSONObject getJsonObjectFor(VmwareObject vmwareChild) {
        Long virtualCenterVmwareId = vmwareChild.getVirtualCenterVmwareId();

        JSONObject childJson = new JSONObject();
        childJson.put("entityId", vmwareChild.getEntityId());
        childJson.put("vmwareObjectId", vmwareChild.getVmwareObjectId());
        childJson.put("isVmware", true);
        childJson.put("formattedName", vmwareChild.getDisplayName());
        childJson.put("hostname", vmwareChild.getDisplayName());
        childJson.put("expandType", "viewNode");
        childJson.put("encodedName", UrlEncoder.encode(vmwareChild.getDisplayName()));
        // elementType is the string form of the managed object type, not a profile page name as
        // for entities.
        childJson.put("elementType", vmwareChild.getMorType().toString());
        childJson.put("systemIcon", getIconForVmware(vmwareChild));
        // Only a VirtualCenter or an object whose status is Deleted can be deleted, and then only
        // if the role may delete entities.
        childJson.put("canDelete", vmwareObjectIsDeletable(vmwareChild) && userRole.canDeleteEntity());
        childJson.put("canEdit", canEditVmware(vmwareChild));
        childJson.put("canSetMaintenance", canSetMaintenance(vmwareChild));
        childJson.put("description", vmwareChild.getDescription());

        childJson.put("canIgnore", canIgnore(vmwareChild));

        childJson.put("virtualCenterName", getVirtualCenterName(vmwareChild, virtualCenterVmwareId));

        if (vmwareChild.isLeaf()) {
            Long parentEntityGroupId = getParentEntityGroupId(vmwareChild);
            setVmwareLeafProperties(vmwareChild, parentEntityGroupId, childJson);
        } else if (vmwareChild.getMorType() == ManagedObjectType.VirtualCenter) {
            setVirtualCenterProperties((VirtualCenter) vmwareChild, childJson);
        } else {
            setVmwareGroupProperties(vmwareChild, childJson);
        }
        return childJson;
    }

    /**
     * VirtualCenter, ClusterComputeResource and ComputeResource nodes are never editable; other
     * types follow the role's entity edit right.
     */
    private boolean canEditVmware(VmwareObject vmwareChild) {
        return vmwareChildHasEditMode(vmwareChild) && userRole.canEditEntity();
    }

    private boolean vmwareChildHasEditMode(VmwareObject vmwareChild) {
        return !vmwareChild.is(ManagedObjectType.VirtualCenter) && !vmwareChild.is(ManagedObjectType.ClusterComputeResource) && !vmwareChild.is(ManagedObjectType.ComputeResource);
    }

    /**
     * True only for these four types. For example, a ComputeResource may have maintenance set
     * though it is not editable, while a ClusterComputeResource returns false.
     */
    private boolean canSetMaintenance(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.VirtualCenter) || vmwareObject.is(ManagedObjectType.VirtualMachine) || vmwareObject.is(ManagedObjectType.HostSystem) || vmwareObject.is(ManagedObjectType.ComputeResource);
    }

    /**
     * A VirtualCenter names itself; any other object looks up its VirtualCenter in the singleton
     * collection by VMware id.
     */
    private String getVirtualCenterName(VmwareObject vmwareChild, Long virtualCenterVmwareId) {
        if (vmwareChild.is(ManagedObjectType.VirtualCenter)) {
            return vmwareChild.getDisplayName();
        }
        VirtualCenterCollection instance = VirtualCenterCollection.getInstance();
        VirtualCenter vc = instance.getVirtualCenterByVmwareId(virtualCenterVmwareId);
        return vc.getDisplayName();
    }

    /**
     * Both the role's entity delete right and EligibleToIgnoreFilter must accept the object; the
     * role check runs first and short-circuits the filter.
     */
    private boolean canIgnore(VmwareObject vmwareChild) {
        EligibleToIgnoreFilter eligableToIgnore = new EligibleToIgnoreFilter();
        return canIgnore() && eligableToIgnore.accept(vmwareChild);
    }

    private boolean canIgnore() {
        return userRole.canDeleteEntity();
    }

    /**
     * For containers other than VirtualCenters, the shadow flag follows whether the owning
     * VirtualCenter's entity is in temporary maintenance. A ComputeResource takes its maintenance
     * flag from a host system, and other containers repeat the shadow flag.
     */
    private void setVmwareGroupProperties(VmwareObject child, JSONObject childJson) {
        childJson.put("isLeaf", false);

        boolean inShadow = isVmwareGroupInTemporaryMaintenanceShadow(child);
        childJson.put("inMaintenanceShadow", inShadow);

        if (child.is(ManagedObjectType.ComputeResource)) {
            childJson.put("inUnscheduledMaintenance", isComputeResourceInMaintenance(child));
        } else {
            childJson.put("inUnscheduledMaintenance", inShadow);
        }
    }

    /**
     * Returns on the first HostSystem the iteration yields, so only that one host's entity
     * decides; with no HostSystem descendants the result is false.
     */
    private boolean isComputeResourceInMaintenance(VmwareObject computeResource) {
        Collection<HostSystem> childHostSystem = computeResource.getDescendantsOfType(HostSystem.class);
        for (HostSystem onlyChildHostSystem : childHostSystem) {
            return isEntityInTemporaryMaintenance(onlyChildHostSystem.getEntityId());
        }
        return false;
    }

    private boolean isVmwareGroupInTemporaryMaintenanceShadow(VmwareObject child) {
        return isVirtualCenterInTemporaryMaintenance(child.getVirtualCenterVmwareId());
    }

    /**
     * Shadow is fixed at false here; only the VirtualCenter entity's own temporary maintenance is
     * reported.
     */
    private void setVirtualCenterProperties(VirtualCenter child, JSONObject childJson) {
        Long entityId = child.getEntityId();
        childJson.put("isLeaf", false);
        boolean inTemporaryMaintenance = isEntityInTemporaryMaintenance(entityId);
        childJson.put("inUnscheduledMaintenance", inTemporaryMaintenance);
        childJson.put("inMaintenanceShadow", false);
    }

    /**
     * A leaf is in the shadow if its VirtualCenter is in maintenance, or if its parent group from
     * the host record is in maintenance or under one that is. For example, with parent group 5 in
     * maintenance, inMaintenanceShadow is true even when the leaf's own entity is not.
     */
    private void setVmwareLeafProperties(VmwareObject child, Long parentEntityGroupId, JSONObject childJson) {
        Long referenceEntityId = child.getEntityId();

        childJson.put("osType", getVmwareLeafOsType(child));
        childJson.put("isLeaf", true);
        childJson.put("inUnscheduledMaintenance", isEntityInTemporaryMaintenance(referenceEntityId));
        childJson.put("inMaintenanceShadow", isVmwareLeafInMaintenanceShadow(child.getVirtualCenterVmwareId(), parentEntityGroupId));
    }

    /**
     * A VirtualMachine reports its configuration's architecture and a HostSystem its full product
     * name; any other leaf type gets null, so osType is left out of the JSON.
     */
    private String getVmwareLeafOsType(VmwareObject child) {
        if (child instanceof VirtualMachine) {
            VirtualMachineConfiguration configuration = (VirtualMachineConfiguration) child.getConfiguration();
            return configuration.getArchitecture();
        } else if (child instanceof HostSystem) {
            HostSystemConfiguration configuration = (HostSystemConfiguration) child.getConfiguration();
            return configuration.getFullProductName();
        }
        return null;
    }

    private boolean isVmwareLeafInMaintenanceShadow(Long virtualCenterId, Long parentGroupId) {
        return isVirtualCenterInTemporaryMaintenance(virtualCenterId) || isInTemporaryMaintenanceShadow(parentGroupId) || isInTemporaryMaintenance(parentGroupId);
    }

    /**
     * Checked against the entity set, not the group set: a VirtualCenter counts as in maintenance
     * when its own entity id is.
     */
    private boolean isVirtualCenterInTemporaryMaintenance(Long virtualCenterId) {
        VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
        return entitiesInTemporaryMaintenance.contains(virtualCenter.getEntityId());
    }

    /**
     * The parent group comes from the object's UptimeHost record, not from
     * entityIdToEntityGroupIdMap.
     */
    private Long getParentEntityGroupId(VmwareObject child) {
        UptimeHost host = child.getUptimeHost();
        return host.getEntityGroupId();
    }

    private boolean vmwareObjectIsDeletable(VmwareObject vmwareChild) {
        return vmwareChild.is(ManagedObjectType.VirtualCenter) || vmwareChild.is(VmwareObjectStatus.Deleted);
    }

    private String getIconForVmware(VmwareObject vmwareObject) {
        EntityIconLookup lookup = new EntityIconLookup();
        return lookup.lookupIconGraphic(vmwareObject);
    }

    /**
     * A group used by any VirtualCenter as its discovered-hosts or discovered-VM group is never
     * deletable, whatever the role; otherwise both the role and the group structure must allow it.
     * The VirtualCenter scan is repeated for each group serialized.
     */
    private boolean canDeleteGroup(Long groupId) {
        if (isGroupInUseByVirtualCenters(groupId)) {
            return false;
        }
        return userRole.canDeleteEntityGroup() && groupStructure.canDeleteGroup(groupId);
    }

    private boolean isGroupInUseByVirtualCenters(Long groupId) {
        Collection<VirtualCenter> allVirtualCenters = VirtualCenterCollection.getInstance().getAllVirtualCenters();
        Collection<Long> groupIdInUse = getGroupIdInUseByVirtualCenters(allVirtualCenters);
        return groupIdInUse.contains(groupId);
    }

    /**
     * For example, VirtualCenters with host and VM groups (7, 8) and (7, 9) give the set {7, 8,
     * 9}, because the HashSet drops the repeated 7.
     */
    private Collection<Long> getGroupIdInUseByVirtualCenters(Collection<VirtualCenter> allVirtualCenters) {
        Collection<Long> groupIdInUse = new HashSet<Long>();
        for (VirtualCenter virtualCenter : allVirtualCenters) {
            VirtualCenterSettings virtualCenterSettings = virtualCenter.getSettings();
            Long hostGroupId = virtualCenterSettings.getDiscoveredHostsGroupId();
            Long vmGroupId = virtualCenterSettings.getDiscoveredVMGroupId();
            groupIdInUse.add(hostGroupId);
            groupIdInUse.add(vmGroupId);
        }
        return groupIdInUse;
    }

    /**
     * Returns null for an entity absent from the map, and getJsonObjectFor(EntityItem) checks for
     * that before unboxing.
     */
    private Long getEntityGroupId(Long entityId) {
        return entityIdToEntityGroupIdMap.get(entityId);
    }

    private boolean isEntityInTemporaryMaintenance(Long entityId) {
        return entitiesInTemporaryMaintenance.contains(entityId);
    }

    private boolean isInTemporaryMaintenance(Long groupId) {
        return topLevelGroupsInMaintenance.contains(groupId);
    }

    private boolean isInTemporaryMaintenanceShadow(Long groupId) {
        return groupsInMaintenanceShadow.contains(groupId);
    }

    /**
     * The parameter is a primitive long, so a null Long would throw NullPointerException on
     * unboxing. The method also counts the group being in maintenance itself, since the shadow set
     * holds only descendants.
     */
    private boolean isEntityInTemporaryMaintenanceShadow(long entitysGroupId) {
        return isInTemporaryMaintenanceShadow(entitysGroupId) || isInTemporaryMaintenance(entitysGroupId);
    }

    /**
     * HostSystem and VirtualMachine subtypes are never deletable here. ServiceLevelAgreements use
     * the SLA delete right, and everything else uses the entity delete right.
     */
    private boolean canUserDeleteElement(EntityItem entity) {
        if (entity.getSubType() == EntitySubTypes.SubType.HostSystem || entity.getSubType() == EntitySubTypes.SubType.VirtualMachine) {
            return false;
        }
        if (entity.getSystemType() == EntityTypes.SystemType.ServiceLevelAgreement) {
            return userRole.canDeleteSla();
        }
        return userRole.canDeleteEntity();
    }

    /**
     * Unlike deletion, there is no subtype exclusion here; only SLAs are treated separately, using
     * the SLA edit right.
     */
    private boolean canUserEditElement(EntityItem entity) {

        if (EntityTypes.SystemType.ServiceLevelAgreement == entity.getSystemType()) {
            return userRole.canEditSla();
        }

        return userRole.canEditEntity();
    }

    /**
     * Node and DataCenter map to the same System page as System itself.
     */
    private EnumMap<EntityTypes.SystemType, String> getProfilePageMap() {

        EnumMap<EntityTypes.SystemType, String> map = new EnumMap<EntityTypes.SystemType, String>(EntityTypes.SystemType.class);
        map.put(EntityTypes.SystemType.System, "System");
        map.put(EntityTypes.SystemType.ServiceLevelAgreement, "ServiceLevelAgreement");
        map.put(EntityTypes.SystemType.Application, "Application");
        map.put(EntityTypes.SystemType.Node, "System");
        map.put(EntityTypes.SystemType.DataCenter, "System");
        return map;
    }
}
