/*
 * Lists the entity views the current user can see, leaving out the view whose id is getId(), one
 * row per remaining view. Views are loaded for the user id, filtered by id equality, and then
 * written with id, name, description and parent id. Order follows the loader's result.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collection;

public class GetAttachableVisableViewsForEntityView extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        // The helper returns the loader's collection unchanged, so any sorting comes from
        // VisibleEntityViewsByUserFastSlimListLoader itself.
        Collection<EntityView> viewsList = getVisibleSortedViews(getUserId());

        Long currentViewId = getId();

        Collection<EntityView> filteredViews = removeCurrentView(currentViewId, viewsList);
        return createResultSet(filteredViews);
    }

    private Collection<EntityView> getVisibleSortedViews(Long userId) {
        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(userId);

        return loader.load();
    }

    /**
     * Builds a new collection instead of removing entries in place, so the collection returned by
     * the loader is never modified.
     */
    private Collection<EntityView> removeCurrentView(Long id, Collection<EntityView> viewsList) {
        Collection<EntityView> result = new ArrayList<EntityView>();

        for(EntityView entityView : viewsList){
            // Long.equals compares values, so view 42 is dropped when the current id is 42; a null
            // current id matches no view and keeps them all.
            if(!entityView.getId().equals(id)){
                result.add(entityView);
            }
        }

        return result;
    }

    private DataServiceResultSet createResultSet(Collection<EntityView> views) {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();

        for(EntityView entityView : views){
            rs.makeNewRow();
            rs.setValue("id", entityView.getId());
            rs.setValue("name", entityView.getName());
            rs.setValue("desciption", entityView.getDescription());
            // Parent id is passed through unchanged, so a view with no parent produces whatever
            // value getParentId returns.
            rs.setValue("parent_id", entityView.getParentId());
        }
        
        return rs;
    }

    @Override
    public String getName() {
        return "GET_ATTACHABLE_VISIBLE_VIEWS_FOR_ENTITY_VIEW";
    }
}
