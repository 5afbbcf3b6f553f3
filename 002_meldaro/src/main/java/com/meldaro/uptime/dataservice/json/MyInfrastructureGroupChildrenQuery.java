/*
 * Answers a tree-expansion request for the My Infrastructure tree by returning one node's children
 * as a JSON array under "children". getJsonData first reads the "id" and "nodeType" parameters and
 * computes the user's group visibility. addGroupsTo then takes one of three paths. With no id, it
 * lists the top of the tree starting from the user's least common parent group. For an
 * "entityGroup" node, it lists the node's sub-groups followed by its entities. Any other node is
 * treated as a VMware object, and its ordered children are listed.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSorter;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.myinfrastructure.EntityInfoListByEntityGroupIdLoader;
import com.meldaro.uptime.myinfrastructure.EntityItem;
import com.meldaro.uptime.myinfrastructure.GroupStructure;
import com.meldaro.uptime.myinfrastructure.LeastCommonParentLoader;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureJsonObjectBuilder;
import com.meldaro.uptime.myinfrastructure.VmwareObjectOrderedChildrenExtractor;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterListLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfrastructureGroupChildrenQuery extends JsonQuery {

    /**
     * Computed once per request for the current user; group folders it reports as not visible are
     * left out of the result.
     */
    private GroupStructure groupStructure;
    private Long currentNodeId;
    private String nodeType;
    private MyInfrastructureJsonObjectBuilder jsonBuilder;

    @Override
    public String getName() {
        return "MY_INFRASTRUCTURE_GROUP_CHILDREN_QUERY";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        // Must come before addGroupsTo, because it sets currentNodeId, nodeType and
        // groupStructure, and isGroupVisible dereferences groupStructure.
        readParameters();
        jsonBuilder = new MyInfrastructureJsonObjectBuilder(getUserId(), session);
        JSONArray children = new JSONArray();
        addGroupsTo(children);
        JSONObject root = new JSONObject();
        root.put("children", children);
        return buildResults(root);
    }

    /**
     * A non-null id takes the VMware branch whenever nodeType is anything other than
     * "entityGroup", including when nodeType is missing.
     */
    private void addGroupsTo(final JSONArray children) {
        if (null == currentNodeId) {
            addLeastCommonGroupFolder(children);
        } else if ("entityGroup".equals(nodeType)) {
            addEntityChildrenTo(children, currentNodeId);
        } else {
            addVmwareChildrenTo(children, currentNodeId);
        }
    }

    /**
     * With no least common parent, nothing is added and the array stays empty. If that group has
     * no parent, its own sub-groups and entities are listed. Otherwise the visible sub-groups of
     * its parent are listed, so the least common group appears alongside its siblings and no
     * entities are added at that level.
     */
    private void addLeastCommonGroupFolder(final JSONArray children) {
        Long leastCommonParentId = getLeastCommonParent();
        if(leastCommonParentId == null) {
            return;
        }
        EntityGroup leastCommonGroup = getEntityGroup(leastCommonParentId);
        if(isMyInfrastructure(leastCommonGroup)) {
            addEntityChildrenTo(children, leastCommonParentId);
        } else {
            addFoldersTo(children, leastCommonGroup.getParentId());
        }
    }

    private boolean isMyInfrastructure(final EntityGroup leastCommonGroup) {
        return leastCommonGroup.getParentId() == null;
    }

    private EntityGroup getEntityGroup(final Long leastCommonParentId) {
        EntityGroupLoader loader = new EntityGroupLoader();
        loader.setId(leastCommonParentId);
        EntityGroup leastCommonGroup = loader.load(session);
        return leastCommonGroup;
    }

    /**
     * JSON objects are appended in the order getChildren returns them.
     */
    private void addVmwareChildrenTo(final JSONArray childList, final Long vmwareObjectId) {
        for (VmwareObject child : getChildren(vmwareObjectId)) {
            JSONObject vmwareChild = jsonBuilder.getJsonObjectFor(child);
            childList.put(vmwareChild);
        }
    }

    /**
     * A null id returns the list of virtual centers instead of one object's children; the raw cast
     * lets that list be returned as VmwareObjects.
     */
    public List<? extends VmwareObject> getChildren(final Long vmwareObjectId) {
        if (vmwareObjectId == null) {
            VirtualCenterListLoader loader = new VirtualCenterListLoader();
            return (List) loader.execute(session);
        }
        return loadVmwareChildren(vmwareObjectId);
    }

    private List<VmwareObject> loadVmwareChildren(final Long vmwareObjectId) {
        VmwareObjectOrderedChildrenExtractor loader = new VmwareObjectOrderedChildrenExtractor();
        loader.setParentId(vmwareObjectId);
        return loader.extract();
    }

    /**
     * The primitive long parameter means callers must pass a non-null id. Folders are always
     * placed before entities.
     */
    private void addEntityChildrenTo(JSONArray rs, long entityGroupId) {
        addFoldersTo(rs, entityGroupId);
        addEntitiesTo(rs, entityGroupId);
    }

    /**
     * Groups are sorted by EntityGroupSorter before the visibility filter runs, so the visible
     * folders keep that sorted order.
     */
    private void addFoldersTo(final JSONArray rs, final Long groupId) {
        List<EntityGroup> groupList = loadEntityGroupsByParentId(groupId);
        Collection<EntityGroup> sortedGroups = EntityGroupSorter.sort(groupList);
        for (EntityGroup info : sortedGroups) {
            addEntityGroupTo(rs, info);
        }
    }

    private List<EntityGroup> loadEntityGroupsByParentId(final Long groupId) {
        CascadingLoader<EntityGroup> loader = new CascadingLoader<EntityGroup>(new EntityGroupTable());
        loader.setDependentColumn("parent_id");
        loader.setDependentId(groupId);
        return loader.execute(session);
    }

    private void addEntityGroupTo(final JSONArray rs, final EntityGroup entityGroup) {
        Long groupId = entityGroup.getId();
        Long id = groupId;
        if(!isGroupVisible(id)) {
            return;
        }
        JSONObject jsonObject = jsonBuilder.getJsonObjectFor(entityGroup);
        rs.put(jsonObject);
    }

    /**
     * Entities for which getJsonObjectForEntityItem returns null are skipped, so the array can
     * hold fewer items than were loaded.
     */
    private void addEntitiesTo(final JSONArray rs, final long groupId) {
        List<EntityItem> entities = loadEntityList(groupId);
        for (EntityItem entity : entities) {
            JSONObject jsonObject = getJsonObjectForEntityItem(entity);
            if (jsonObject != null) {
                rs.put(jsonObject);
            }
        }
    }

    /**
     * Non-VMware entities always get an object. A VMware entity is included only when it is
     * licensed, deleted or manually monitored; any other status yields null.
     */
    private JSONObject getJsonObjectForEntityItem(final EntityItem entity) {
        if (!isVmwareObject(entity)) {
            return jsonBuilder.getJsonObjectFor(entity);
        }
        VmwareObject vmwareObject = getVmwareObject(entity);
        if (vmwareObject.isLicensed() || vmwareObject.is(VmwareObjectStatus.Deleted) || vmwareObject.is(VmwareObjectStatus.ManuallyMonitored)) {
            return jsonBuilder.getJsonObjectFor(vmwareObject);
        }
        return null;
    }

    private boolean isVmwareObject(EntityItem entity) {
        return (entity.getSystemType() == EntityTypes.SystemType.VmwareObject);
    }

    private VmwareObject getVmwareObject(EntityItem entity) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entity.getId());
    }

    private boolean isGroupVisible(final Long groupId) {
        return this.groupStructure.isGroupVisible(groupId);
    }

    /**
     * The loader is scoped to the current user id as well as to the group.
     */
    private List<EntityItem> loadEntityList(final long groupId) {
        EntityInfoListByEntityGroupIdLoader entityLoader = new EntityInfoListByEntityGroupIdLoader();
        entityLoader.setConnectorFromSession(session);
        entityLoader.setEntityGroupId(groupId);
        entityLoader.setUserId(getUserId());
        return entityLoader.execute();
    }

    private void readParameters() {
        this.currentNodeId = getParameters().getLong("id");
        this.groupStructure = loadGroupStructure();
        this.nodeType = this.getParameters().getString("nodeType");
    }

    private Long getLeastCommonParent() {
        LeastCommonParentLoader loader = new LeastCommonParentLoader();
        loader.setUserId(getUserId());
        return loader.load();
    }

    private GroupStructure loadGroupStructure() {
        GroupStructure groupStructure = new GroupStructure();
        groupStructure.setUserId(getUserId());
        groupStructure.calculate();
        return groupStructure;
    }

}
