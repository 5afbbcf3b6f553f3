/*
 * Reads all entity_group rows in one query and indexes them in a HashMap by group id.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a map of group id to
 * {@link EntityGroup}
 *
 * This map contains no children
 */
public class EntityGroupMapLoader extends Loader<Map<Long, EntityGroup>> {

    public Map<Long, EntityGroup> load(Session session) {
        InstanceListLoader<EntityGroup> loader = new InstanceListLoader<EntityGroup>(new EntityGroupMetaData());
        loader.setConnectorFromSession(session);
        List<EntityGroup> groups = loader.execute();
        Map<Long,EntityGroup> map = new HashMap<Long,EntityGroup>();
        for(EntityGroup group : groups) {
            // Ids come from the primary key, so no entry overwrites another; the map's iteration
            // order is unspecified.
            map.put(group.getId(), group);
        }
        return map;
    }
}
