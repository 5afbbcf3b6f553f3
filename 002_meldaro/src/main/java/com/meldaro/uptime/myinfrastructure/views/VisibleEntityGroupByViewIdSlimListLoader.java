/*
 * Returns the entity groups of a view by delegating to EntityGroupByViewIdListLoader with the same
 * viewId.
 */
package com.meldaro.uptime.myinfrastructure.views;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class VisibleEntityGroupByViewIdSlimListLoader extends Loader<Collection<EntityGroup>>{

    private Long viewId;

    @Override
    public Collection<EntityGroup> load(Session session) {
        EntityGroupByViewIdListLoader loader = new EntityGroupByViewIdListLoader();
        loader.setViewId( viewId );
        // The session argument is not passed on; the delegate's no-argument load, inherited from
        // Loader, is called instead.
        Collection<EntityGroup> groups = loader.load();
        return groups;
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }

}
