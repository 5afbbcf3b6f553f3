/*
 * Returns a node's children in the My Infrastructure views tree as a JSON array under "children".
 * getJsonData loads every view visible to the user and indexes them by id. It then adds child
 * views first. Next it gathers the requested view's groups and entities, sorts that batch by name,
 * and appends it after the views. A missing id means the top level: there, views whose parent is
 * absent or not visible are listed, and no groups are loaded.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.myinfrastructure.EntityItem;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureJsonObjectBuilder;
import com.meldaro.uptime.myinfrastructure.views.EntityInfoListByViewIdLoader;
import com.meldaro.uptime.myinfrastructure.views.VisibleEntityGroupByViewIdSlimListLoader;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfrastructureViewsChildrenQuery extends JsonQuery {

    /**
     * The requested view id; null means the top level of the tree.
     */
    private Long viewId;
    private Collection<EntityView> allVisibleViews;
    /**
     * Only the key set is read, to test whether a view id is visible. If an id appears twice, the
     * parent from the last put is kept.
     */
    private Map<Long, Long> visibleViewIdToParentIdMap;
    private Collection<EntityGroup> allVisibleGroups;
    private MyInfrastructureJsonObjectBuilder jsonBuilder;

    @Override
    public String getName() {
        return "MY_INFRASTRUCTURE_VIEWS_CHILDREN_QUERY";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        // Set before anything else, because isBuildingTopLevelViews and the parentViewId tagging
        // both read it.
        viewId = getId();
        jsonBuilder = new MyInfrastructureJsonObjectBuilder(getUserId(), session);
        loadVisibleViewsWithInheritedPermissions();
        JSONArray childrenContainer = new JSONArray();
        addViewsTo(childrenContainer);
        addGroupsVmwareEntitiesTo(childrenContainer);
        JSONObject root = new JSONObject();
        root.put("children", childrenContainer);
        return buildResults(root);
    }

    /**
     * Only groups and entities are sorted, by formattedName ignoring case. Views were added
     * earlier, keep the loader's order and stay ahead of them.
     */
    private void addGroupsVmwareEntitiesTo(final JSONArray childrenContainer) {
        List<JSONObject> viewChildren = new ArrayList<JSONObject>();
        addGroupsFolderTo(viewChildren);
        addLeafsTo(viewChildren);
        Collections.sort(viewChildren, new ViewsChildrenComparator());
        for (JSONObject child : viewChildren) {
            childrenContainer.put(child);
        }
    }

    /**
     * Views are visited in loader order. At the top level a view is kept if it is a root or an
     * orphan; otherwise only direct children of viewId are kept.
     */
    private void addViewsTo(final JSONArray childrenContainer) {
        for (EntityView view : allVisibleViews) {
            if (isBuildingTopLevelViews()) {
                addViewAsTopLevel(childrenContainer, view);
            } else {
                addViewAsChild(childrenContainer, view);
            }
        }
    }

    private void addViewAsChild(final JSONArray childrenContainer, final EntityView view) {
        if (isChildOfRequestedView(view)) {
            addView(childrenContainer, view);
        }
    }

    private void addView(final JSONArray childrenContainer, final EntityView view) {
        JSONObject jsonObject = jsonBuilder.getJsonObjectFor(view);
        childrenContainer.put(jsonObject);
    }

    /**
     * A view whose parent is not among the visible views is promoted to the top level, so it can
     * still be reached. Example: view A has no parent, and view B's parent is 7, which the user
     * cannot see. Both appear at the top level, while view C, whose parent is A, appears only when
     * A is expanded.
     */
    private void addViewAsTopLevel(final JSONArray childrenContainer, final EntityView view) {
        if (isRootView(view) || !isAncestorsVisibleFor(view)) {
            addView(childrenContainer, view);
        }
    }

    /**
     * Checks only the direct parent, not the whole ancestor chain.
     */
    private boolean isAncestorsVisibleFor(final EntityView view) {
        return isViewVisible(view.getParentId());
    }

    private boolean isChildOfRequestedView(final EntityView view) {
        return viewId.equals(view.getParentId());
    }

    /**
     * Groups are loaded only under a concrete view, never at the top level.
     */
    private void addGroupsFolderTo(final List<JSONObject> viewChildrenMap) {
        if (!isBuildingTopLevelViews()) {
            this.allVisibleGroups = getAllVisibleGroupsByViewId();
            for (EntityGroup group : allVisibleGroups) {
                addEntityGroupTo(viewChildrenMap, group);
            }
        }
    }

    private Collection<EntityGroup> getAllVisibleGroupsByViewId() {
        VisibleEntityGroupByViewIdSlimListLoader loader = new VisibleEntityGroupByViewIdSlimListLoader();
        loader.setViewId(viewId);
        return loader.load(session);
    }

    private boolean isBuildingTopLevelViews() {
        return viewId == null;
    }

    private boolean isRootView(final EntityView view) {
        return view.getParentId() == null;
    }

    private boolean isViewVisible(final Long parentId) {
        return visibleViewIdToParentIdMap.containsKey(parentId);
    }

    /**
     * Unlike groups, entities are loaded even at the top level, with viewId null. VMware entities
     * marked Ignored are left out; every other entity gets an object.
     */
    private void addLeafsTo(final List<JSONObject> viewChildrenMap) {
        EntityInfoListByViewIdLoader loader = new EntityInfoListByViewIdLoader();
        loader.setViewId(viewId);
        loader.setConnectorFromSession(session);
        List<EntityItem> entities = loader.execute();
        for (EntityItem entity : entities) {
            if (EntityTypes.SystemType.VmwareObject == entity.getSystemType()) {
                VmwareObject vmwareLeaf = getVmwareObject(entity.getId());
                if(!vmwareLeaf.is(VmwareObjectStatus.Ignored)) {
                    addVmwareChildTo(viewChildrenMap, vmwareLeaf);
                }
            } else {
                addEntitiesTo(viewChildrenMap, entity);
            }
        }
    }

    private VmwareObject getVmwareObject(final Long entityId) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    private void addEntitiesTo(final List<JSONObject> viewChildrenMap, final EntityItem entity) {
        JSONObject jsonObject = jsonBuilder.getJsonObjectFor(entity);
        // Tags each group, entity and VMware child with the view it was expanded from; views
        // themselves get no such key.
        jsonObject.put("parentViewId", viewId);
        viewChildrenMap.add(jsonObject);
    }

    private void addEntityGroupTo(final List<JSONObject> viewChildrenMap, EntityGroup group) {
        JSONObject jsonObject = jsonBuilder.getJsonObjectFor(group);
        jsonObject.put("parentViewId", viewId);
        viewChildrenMap.add(jsonObject);
    }

    private void addVmwareChildTo(final List<JSONObject> viewChildrenMap, final VmwareObject vmwareChild) {
        JSONObject jsonObject = jsonBuilder.getJsonObjectFor(vmwareChild);
        jsonObject.put("parentViewId", viewId);
        viewChildrenMap.add(jsonObject);
    }

    /**
     * Must run before addViewsTo, which iterates allVisibleViews and looks up parents in the map.
     */
    private void loadVisibleViewsWithInheritedPermissions() {
        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(getUserId());
        this.allVisibleViews = loader.load(session);
        this.visibleViewIdToParentIdMap = new HashMap<Long, Long>();
        for (EntityView view : allVisibleViews) {
            visibleViewIdToParentIdMap.put(view.getId(), view.getParentId());
        }
    }

}
