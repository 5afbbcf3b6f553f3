/*
 * Loads every entity_group row as a flat EntityGroup list through the session's connection,
 * without populating sub-groups.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EntityGroupSlimListLoader extends Loader<List<EntityGroup>>{
    public List<EntityGroup> load(Session session) {
        InstanceListLoader<EntityGroup> listLoader = new InstanceListLoader<EntityGroup>(new EntityGroupMetaData());
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }
}
