/*
 * Collects the ids of entities in every view that EntityViewTransitiveClosureByViewIdLoader
 * returns for viewId, without repeats. load first gets those views, then runs one
 * EntityIdListByViewLoader per view on the caller's session connector and merges the results.
 * setViewId must be called before load.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TransitiveEntityIdsByEntityViewIdLoader extends Loader<Collection<Long>>{
    
    private Long viewId;

    @Override
    public Collection<Long> load(Session session) {
        Collection<EntityView> views = getTransitiveEntityViews();
        return getEntityIds(views, session);
    }

    private Set<Long> getEntityIds(Collection<EntityView> transitiveViews, Session session) {
        // A HashSet merges overlaps and keeps no order: views giving {1, 2} and {2, 3} yield {1,
        // 2, 3}.
        Set<Long> distinctEntityIds = new HashSet<>();
        for (EntityView entityView : transitiveViews) {
            Collection<Long> entityIdsFromView = getEntityIdsFromView(session, entityView);
            distinctEntityIds.addAll(entityIdsFromView);
        }
        return distinctEntityIds;
    }

    private Collection<Long> getEntityIdsFromView(Session session, EntityView entityView) {
        EntityIdListByViewLoader loader = new EntityIdListByViewLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityGroupingId(entityView.getId());
        return loader.execute();
    }

    private Collection<EntityView> getTransitiveEntityViews() {
        EntityViewTransitiveClosureByViewIdLoader loader = new EntityViewTransitiveClosureByViewIdLoader();
        loader.setViewId(viewId);
        // This call takes no session, unlike the per-view id queries.
        return loader.load();
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
