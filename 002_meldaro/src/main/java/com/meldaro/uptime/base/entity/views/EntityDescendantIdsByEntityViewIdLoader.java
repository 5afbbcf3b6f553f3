/*
 * Collects the ids of all entities that belong to a view or to any view below it. load first
 * fetches the view with its descendants through EntityViewDescendantsByViewIdLoader. It then runs
 * one EntityIdListByViewLoader per view on the session's connector and unions the results.
 * setViewId must be called before load.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityDescendantIdsByEntityViewIdLoader extends Loader<Collection<Long>> {

    private Long viewId;

    public Collection<Long> load(Session session) {
        Collection<EntityView> views = getEntityViewDescendants();
        return getEntityIds(views, session);
    }

    private Set<Long> getEntityIds(Collection<EntityView> descendantViews, Session session) {
        // A HashSet, so an entity that belongs to several of these views is returned only once.
        Set<Long> distinctEntityIds = new HashSet<Long>();
        for (EntityView entityView : descendantViews) {
            Collection<Long> entityIdsFromView = getEntityIdsFromView(session, entityView);
            distinctEntityIds.addAll(entityIdsFromView);
        }
        return distinctEntityIds;
    }

    private Collection<Long> getEntityIdsFromView(Session session, EntityView entityView) {
        EntityIdListByViewLoader loader = new EntityIdListByViewLoader();
        loader.setConnectorFromSession(session);
        // Each view's own id is passed as the grouping id.
        loader.setEntityGroupingId(entityView.getId());
        return loader.execute();
    }

    private Collection<EntityView> getEntityViewDescendants() {
        EntityViewDescendantsByViewIdLoader loader = new EntityViewDescendantsByViewIdLoader();
        loader.setViewId(viewId);
        return loader.load();
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
