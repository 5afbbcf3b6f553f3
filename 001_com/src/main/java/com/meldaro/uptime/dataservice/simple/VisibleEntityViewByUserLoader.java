/*
 * Loads the entity views a user can see, fills each view with its hosts, and keeps only the views
 * where the host filter accepts at least one host. load runs the slim visible-view loader with
 * userId, then hands that same collection to an entity populator along with the session, and only
 * then tests each view against the filter. setUserId must be called before load, and setFilter
 * replaces the accept-all default.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class VisibleEntityViewByUserLoader extends Loader<List<EntityView>> {

    private Long userId;
    private HostFilter filter = new AcceptAllHostFilter();



    @Override
    public List<EntityView> load(Session session) {
        Collection<EntityView> allVisibleView = getVisableSortedViews(session);
        List<EntityView> filtered = new ArrayList<EntityView>();
        // Views are appended in the order the visible-view loader returned them, so the result
        // keeps that order.
        for (EntityView view : allVisibleView) {
            if (accept(view)) {
                filtered.add(view);
            }
        }
        return filtered;
    }

    private Collection<EntityView> getVisableSortedViews(Session session) {
        VisibleEntityViewsByUserFastSlimListLoader visibleSortedViewLoader = new VisibleEntityViewsByUserFastSlimListLoader();
        visibleSortedViewLoader.setUserId(userId);
        Collection<EntityView> visibleSortedViews = visibleSortedViewLoader.load(session);
        // Populating must happen before filtering, because accept reads each view's entities and
        // would otherwise see views without their hosts.
        populateEntitiesIntoViews(session, visibleSortedViews);
        return visibleSortedViews;
    }

    private void populateEntitiesIntoViews(Session session,
            Collection<EntityView> allVisibleView) {
        EntityViewEntityPopulator populator = new EntityViewEntityPopulator();
        populator.setSession(session);
        populator.populate(allVisibleView);
    }

    private boolean accept(EntityView view) {
        Set<UptimeHost> entities = view.getEntities();
        List<UptimeHost> filtered = filter.getAcceptedSubset(entities);
        // A view passes only if at least one of its hosts survives the filter, so a view with no
        // hosts is dropped whatever filter is set.
        return !filtered.isEmpty();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setFilter(HostFilter filter) {
        this.filter = filter;
    }

}
