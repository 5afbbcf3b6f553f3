/*
 * Finds one view by viewId, loads every view, and returns that view plus all its descendants by
 * running EntityViewTransitiveClosure over the full list. setViewId must be called before load.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;

public class EntityViewTransitiveClosureByViewIdLoader extends Loader<Collection<EntityView>> {
    private Long viewId;

    @Override
    public Collection<EntityView> load(Session session) {
        // The sub-loaders run through their own execute and no-argument load; the session passed
        // in is not handed to them.
        EntityView currentView = getCurrentView();
        Collection<EntityView> allViewsFromDb = getAllViewsFromDb();
        Collection<EntityView> transitiveClosure = getTransitiveClosure(currentView, allViewsFromDb);
        return transitiveClosure;
    }

    private EntityView getCurrentView() {
        InstanceLoader<EntityView> loader = new InstanceLoader<EntityView>(new EntityViewMetaData());
        // viewId comes only from setViewId.
        loader.setId(viewId);
        return loader.execute();
    }

    private Collection<EntityView> getTransitiveClosure(EntityView currentView, Collection<EntityView> allViewsFromDb) {
        EntityViewTransitiveClosure flattener = new EntityViewTransitiveClosure();
        flattener.setViewsFromDatabase(allViewsFromDb);
        // transitiveClosure takes a collection, so the single view is wrapped. The returned root
        // object is the copy from the full list, not this currentView instance.
        ArrayList<EntityView> wrapper = new ArrayList<EntityView>();
        wrapper.add(currentView);
        return flattener.transitiveClosure(wrapper);
    }

    private Collection<EntityView> getAllViewsFromDb() {
        EntityViewSlimListLoader loader = new EntityViewSlimListLoader();
        return loader.load();
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
