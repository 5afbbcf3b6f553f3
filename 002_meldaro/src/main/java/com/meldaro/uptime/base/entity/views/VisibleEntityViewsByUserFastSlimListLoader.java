/*
 * Lists the views a user may see, sorted by name. It loads every view first, and an administrator
 * gets all of them. Otherwise it fetches the views assigned to the user directly or through
 * groups, hands them with the full list to DescendantsViewsByVisibleViewsCalculator, and sorts
 * whatever that returns. setUserId must be called before load.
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
        // Loaded before the administrator check because both branches use it: returned as is for
        // administrators, passed to the calculator otherwise.
        List<EntityView> allViews = viewListLoader.load(session);

        if (isAdministrator(session)) {
            return sortViews(allViews);
        }

        Collection<EntityView> visibleViews = getAllVisableViews(session, allViews);

        return sortViews(visibleViews);
    }

    private Collection<EntityView> getAllVisableViews(Session session, List<EntityView> allViews) {
        VisibleEntityViewsByUserSlimListLoader viewLoader = new VisibleEntityViewsByUserSlimListLoader();
        viewLoader.setConnectorFromSession(session);
        viewLoader.setUserId(userId);
        Collection<EntityView> visibleViews = viewLoader.execute();
        DescendantsViewsByVisibleViewsCalculator flattener = new DescendantsViewsByVisibleViewsCalculator();

        flattener.setViewsFromDatabase(allViews);
        return flattener.getDescendantsOfViews(visibleViews);
    }

    private Collection<EntityView> sortViews(Collection<EntityView> unorderedViews) {
        // Sorted by name ignoring case; views with the same name each stay, in the order read.
        List<EntityView> views = new ArrayList<>(unorderedViews);
        // A view with a null name makes this comparator throw NullPointerException.
        views.sort(Comparator.comparing(EntityView::getName, String.CASE_INSENSITIVE_ORDER));
        return views;
    }


    private boolean isAdministrator(Session session) {
        IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
        // Uses the same session connection as the view loads.
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        return loader.execute();
    }


    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
