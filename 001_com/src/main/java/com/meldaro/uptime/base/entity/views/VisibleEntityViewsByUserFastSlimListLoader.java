/*
 * Lists the views a user may see, sorted by name. Administrators get every view; other users get
 * the views assigned to them directly or through a group, expanded by EntityViewTransitiveClosure
 * over the full view list to take in the views below them. setUserId must be called before load.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class VisibleEntityViewsByUserFastSlimListLoader extends Loader<Collection<EntityView>> {

    private Long userId;

    @Override
    public Collection<EntityView> load(Session session) {
        EntityViewSlimListLoader viewListLoader = new EntityViewSlimListLoader();
        // Loaded before the administrator check because both branches use it: as the answer, or as
        // the pool the closure searches.
        List<EntityView> allViews = viewListLoader.load(session);
        if (isAdministrator(session)) {
            return sortViews(allViews);
        }
        Collection<EntityView> transitiveClosure = getAllVisableViews(session, allViews);
        return sortViews(transitiveClosure);
    }

    private Collection<EntityView> getAllVisableViews(Session session, List<EntityView> allViews) {
        VisibleEntityViewsByUserSlimListLoader viewLoader = new VisibleEntityViewsByUserSlimListLoader();
        viewLoader.setConnectorFromSession(session);
        viewLoader.setUserId(userId);
        Collection<EntityView> visibleViews = viewLoader.execute();
        EntityViewTransitiveClosure flattener = new EntityViewTransitiveClosure();
        flattener.setViewsFromDatabase(allViews);
        return flattener.transitiveClosure(visibleViews);
    }

    /**
     * Sorted by name ignoring case; views with the same name each stay, in the order read.
     */
    private Collection<EntityView> sortViews(Collection<EntityView> unorderedViews) {
        List<EntityView> views = new ArrayList<>(unorderedViews);
        // Example: names read as "beta", "alpha", "ALPHA" come out as "alpha", "ALPHA", "beta",
        // since the two alphas compare equal and keep their read order.
        views.sort(Comparator.comparing(EntityView::getName, String.CASE_INSENSITIVE_ORDER));
        return views;
    }

    private boolean isAdministrator(Session session) {
        IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        return loader.execute();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
