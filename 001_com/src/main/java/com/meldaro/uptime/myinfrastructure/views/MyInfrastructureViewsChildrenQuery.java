/*
 * Builds the JSON children of one node in a tree of entity views: first the sub-views whose parent
 * is the requested view, then the entities inside that view. getJsonData sets the request state in
 * a fixed order: the view id, then the user's role, then the views visible to the user. Both add
 * methods read that state, and the role supplies the canDelete and canEdit flags on every node. A
 * null id stands for the root, so the top-level views are listed.
 */
package com.meldaro.uptime.myinfrastructure.views;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleByUserIdLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.myinfrastructure.EntityItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfrastructureViewsChildrenQuery extends JsonQuery {

    /**
     * Set from getId() at the start of each request; null means the root of the tree.
     */
    private Long viewId;
    private Collection<EntityView> allVisibleViews;
    private Map<Long, Long> viewIdToParentIdMap;
    /**
     * Loaded per request and read by both add methods, so it must be set before they run.
     */
    private UserRole userRole;

    @Override
    public String getName() {
        return "MY_INFRASTRUCTURE_VIEWS_CHILDREN_QUERY";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        viewId = getId();

        userRole = getUserRole(getUserId());
        loadVisibleViews();

        JSONArray children = new JSONArray();
        // Folders are added before entities, so views always precede elements in the children
        // array.
        addFoldersTo(children, viewId);
        addEntitiesTo(children, viewId);

        JSONObject root = new JSONObject();
        root.put("children", children);
        return buildResults(root);
    }

    private UserRole getUserRole(Long userId) {
        UserRoleByUserIdLoader loader = new UserRoleByUserIdLoader();
        loader.setUserId(userId);
        return loader.load();
    }

    private void addFoldersTo(JSONArray rs, Long viewId) {
        Iterator<EntityView> it = allVisibleViews.iterator();
        while (it.hasNext()) {
            EntityView view = it.next();
            // "one" matches top-level views when the root is requested, and "two" matches direct
            // children only. For example, viewId 5 selects views whose parent is 5 but not their
            // children.
            boolean one = (viewId == null && view.getParentId() == null);
            // equals is used rather than ==, because == on two Long objects compares references
            // and can fail for equal values outside the boxed cache.
            boolean two = (viewId != null) && (viewId.equals(view.getParentId()));
            if (one || two) {
                addFolderTo(rs, view, viewId);
            }
        }
    }

    /**
     * Folder nodes are never leaves, so the tree lets them expand. Their permissions come from the
     * role's view-level flags, not the entity-level ones used for elements.
     */
    private void addFolderTo(JSONArray rs, EntityView view, Long parentViewId) {
        JSONObject o = new JSONObject();
        o.put("id", view.getId());
        o.put("name", view.getName());
        o.put("description", view.getDescription());
        o.put("expandType", "viewNode");
        o.put("isLeaf", false);
        o.put("elementType", "view");
        o.put("canDelete", userRole.canDeleteEntityView());
        o.put("canEdit", userRole.canEditEntityView());

        rs.put(o);
    }

    /**
     * For a null viewId the loader returns an empty list, so the root shows only folders.
     */
    private void addEntitiesTo(JSONArray rs, Long viewId) {
        EntityInfoListByViewIdLoader loader = new EntityInfoListByViewIdLoader();
        loader.setViewId(viewId);
        loader.setConnectorFromSession(session);
        List<EntityItem> entities = (List) loader.execute();

        // The role flags are read once, outside the loop, because they are the same for every
        // entity.
        boolean canUserDeleteElement = userRole.canDeleteEntity();
        boolean canUserEditElement = userRole.canEditEntity();

        for (EntityItem entity : entities) {
            // The URL-encoded name is sent next to the raw name so the client can put it in links.
            String encodedName = UrlEncoder.encode(entity.getName());

            JSONObject o = new JSONObject();
            o.put("id", entity.getId());
            o.put("name", entity.getName());
            o.put("description", entity.getDescription());
            o.put("expandType", "viewNode");
            o.put("elementType", "element");
            o.put("isLeaf", true);
            o.put("canDelete", canUserDeleteElement);
            o.put("canEdit", canUserEditElement);
            o.put("encodedName", encodedName);
            // The same icon value is written under both systemIcon and icon.
            o.put("systemIcon", entity.getEntityIcon());
            o.put("icon", entity.getEntityIcon());
            o.put("showgraphing", true);
            o.put("systemType", entity.getOperatingSystemType());

            rs.put(o);
        }
    }

    /**
     * Views come from the session for the requesting user, so folders the user cannot see never
     * appear.
     */
    private void loadVisibleViews() {
        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(getUserId());
        allVisibleViews = loader.load(session);

        viewIdToParentIdMap  = new HashMap<Long, Long>();
        for (EntityView view : allVisibleViews) {
            viewIdToParentIdMap.put(view.getId(), view.getParentId());
        }
    }

}
