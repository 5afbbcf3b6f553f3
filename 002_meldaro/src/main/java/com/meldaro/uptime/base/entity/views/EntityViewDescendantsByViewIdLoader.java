/*
 * Loads a view and every view below it. load fetches the view by viewId through an InstanceLoader
 * on EntityViewTable and then fetches the slim list of all views. It hands both to
 * DescendantsViewsByVisibleViewsCalculator with this view as the only root, so the result includes
 * the starting view itself. setViewId must be called before load.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;

public class EntityViewDescendantsByViewIdLoader extends Loader<Collection<EntityView>> {

    private Long viewId;

    @Override
    public Collection<EntityView> load(Session session) {
        EntityView currentView = getCurrentView();
        Collection<EntityView> allViewsFromDb = getAllViewsFromDb();
        return getDescendantViews(currentView, allViewsFromDb);
    }

    private EntityView getCurrentView() {
        InstanceLoader<EntityView> loader = new InstanceLoader<EntityView>(new EntityViewTable());
        loader.setId(viewId);
        return loader.execute();
    }

    private Collection<EntityView> getDescendantViews(EntityView currentView, Collection<EntityView> allViewsFromDb) {
        DescendantsViewsByVisibleViewsCalculator flattener = new DescendantsViewsByVisibleViewsCalculator();
        flattener.setViewsFromDatabase(allViewsFromDb);
        // The calculator takes a collection of roots, so the single view is wrapped in a
        // one-element list.
        ArrayList<EntityView> wrapper = new ArrayList<EntityView>();
        wrapper.add(currentView);
        return flattener.getDescendantsOfViews(wrapper);
    }

    private Collection<EntityView> getAllViewsFromDb() {
        EntityViewSlimListLoader loader = new EntityViewSlimListLoader();
        return loader.load();
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
