/*
 * Picks, from all views visible to the current user, those sitting directly under one parent view,
 * and returns their id, name and description. setParameters stores the optional parentViewId.
 * getResultSet then loads every visible view and filters the views in memory by parent id, so the
 * work grows with the user's total number of views.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

/**
 * Returns the views visible to the user whose parent id is the given parentViewId.
 * Without a parentViewId, returns the views that have no parent.
 */
public class GetDirectViewsForParent extends SimpleDataServiceQuery {

    private Long parentViewId;

    @Override
    public void setParameters(Parameters commandElements) {
        super.setParameters(commandElements);
        this.parentViewId = commandElements.getLong("parentViewId");
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Collection<EntityView> allVisibleViews = getAllVisibleViews();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (EntityView entityView : allVisibleViews) {
            Long parentId = entityView.getParentId();
            // A view with no parent matches only when parentViewId is also null. For a view that
            // has a parent, Long.equals is false against a null parentViewId, so that view is
            // skipped. For example, parentViewId 7 selects exactly the views whose parentId is 7.
            if(parentId == null) {
                if(parentViewId ==  null) {
                    addToResult(rs, entityView);
                }
            } else if (parentId.equals(parentViewId)) {
                addToResult(rs, entityView);
            }
        }
        return rs;
    }

    private void addToResult(BasicDataServiceResultSet rs, EntityView entityView) {
        rs.makeNewRow();
        rs.setValue("entity_view_id", entityView.getId());
        rs.setValue("name", entityView.getName());
        String description = entityView.getDescription();
        // Missing or empty descriptions become "-", so the description column always holds some
        // text.
        if (description == null || description.isEmpty())
            description = "-";
        rs.setValue("description", description);
    }

    private Collection<EntityView> getAllVisibleViews() {
        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(getUserId());
        return (Collection) loader.load();
    }

    @Override
    public String getName() {
        return "GET_DIRECT_CHILD_VIEWS_FOR_PARENT";
    }
}
