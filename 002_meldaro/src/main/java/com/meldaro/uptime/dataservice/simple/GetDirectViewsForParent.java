/*
 * Lists the entity views visible to the calling user that sit directly under a given parent view,
 * or the top-level ones when no parentViewId is passed. getResultSet first loads all visible views
 * and a map from each visible view id to its parent id. It then walks the views once and adds each
 * match as a row of id, name and description.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GetDirectViewsForParent extends SimpleDataServiceQuery {

    /**
     * Set from the parentViewId parameter in setParameters; null selects top-level mode.
     */
    private Long parentViewId;
    private Collection<EntityView> allVisibleViews;
    /**
     * Filled by loadVisibleViewsWithInheritedPermissions, which must run before addViewsTo reads
     * this map and allVisibleViews.
     */
    private Map<Long, Long> visibleViewIdToParentIdMap;

    @Override
    public void setParameters(Parameters commandElements) {
        super.setParameters(commandElements);
        parentViewId = commandElements.getLong("parentViewId");
    }

    @Override
    public DataServiceResultSet getResultSet() {
        loadVisibleViewsWithInheritedPermissions();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        addViewsTo(rs);
        return rs;
    }

    private void addViewsTo(BasicDataServiceResultSet rs) {
        for (EntityView entityView : allVisibleViews) {
            if (isBuildingTopLevelViews()) {
                addViewAsTopLevel(rs, entityView);
            } else {
                addViewAsChild(rs, entityView);
            }
        }
    }

    private void addViewAsChild(BasicDataServiceResultSet rs, EntityView entityView) {
        Long parentId = entityView.getParentId();
        if (parentViewId.equals(parentId)) {
            addToResult(rs, entityView);
        }
    }

    /**
     * A view counts as top-level when it has no parent or when its parent is not among the user's
     * visible views, so a view under a hidden parent moves up. Example: visible A with no parent,
     * B under A, and C under hidden X give rows A and C; with parentViewId set to A's id, only B
     * is returned.
     */
    private void addViewAsTopLevel(BasicDataServiceResultSet rs, EntityView entityView) {
        Long parentId = entityView.getParentId();
        if (parentId == null || !visibleViewIdToParentIdMap.containsKey(parentId)) {
            addToResult(rs, entityView);
        }
    }

    private boolean isBuildingTopLevelViews() {
        return parentViewId == null;
    }

    private void addToResult(BasicDataServiceResultSet rs, EntityView entityView) {
        rs.makeNewRow();
        rs.setValue("entity_view_id", entityView.getId());
        rs.setValue("name", entityView.getName());
        String description = entityView.getDescription();
        // Both null and empty descriptions become "-", so the description column never holds null.
        if (description == null || description.isEmpty()) {
            description = "-";
        }
        rs.setValue("description", description);
    }

    private void loadVisibleViewsWithInheritedPermissions() {
        allVisibleViews = getAllVisibleViews();
        visibleViewIdToParentIdMap = new HashMap<Long, Long>();
        for (EntityView view : allVisibleViews) {
            visibleViewIdToParentIdMap.put(view.getId(), view.getParentId());
        }
    }

    private Collection<EntityView> getAllVisibleViews() {
        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(getUserId());
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_DIRECT_CHILD_VIEWS_FOR_PARENT";
    }
}
