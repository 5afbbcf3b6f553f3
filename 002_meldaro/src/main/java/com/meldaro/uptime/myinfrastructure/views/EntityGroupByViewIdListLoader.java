/*
 * Loads the entity groups linked to one view through the entity_view_group join table. load
 * configures a CascadingJoinedLoader over EntityGroupTable with the given session's connector. It
 * matches entity_view_id against viewId on the near side and reads group_id on the far side, then
 * runs the query.
 */
package com.meldaro.uptime.myinfrastructure.views;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class EntityGroupByViewIdListLoader extends Loader<Collection<EntityGroup>> {

    private Long viewId;

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
    
    @Override
    public Collection<EntityGroup> load(Session session) {
        CascadingJoinedLoader<EntityGroup> loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupTable());
        loader.setConnectorFromSession(session);
        loader.setJoinTable("entity_view_group");
        loader.setFarColumn("group_id");
        loader.setNearColumn("entity_view_id");
        // viewId is passed on as it stands, with no null check, so it should be set before load.
        loader.setNearId(viewId);
        return loader.execute();
    }


}
