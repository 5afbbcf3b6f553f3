/*
 * Lists every entity view visible to the current user, one row per view with its id, name and
 * description. getResultSet loads the views for getUserId(), and createResultSet copies them in
 * the order the loader returns them.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetEntityViewsByUser extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_ENTITY_VIEWS_BY_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(getUserId());
        return createResultSet((Collection) loader.load());
    }

    /**
     * Descriptions are passed through unchanged, without the "-" placeholder that
     * GetDirectViewsForParent puts in place of empty ones.
     */
    private DataServiceResultSet createResultSet(Collection<EntityView> sortedViews) {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (EntityView entityView : sortedViews) {
            rs.makeNewRow();
            rs.setValue("id", entityView.getId());
            rs.setValue("name", entityView.getName());
            rs.setValue("description", entityView.getDescription());
        }
        return rs;
    }
}
