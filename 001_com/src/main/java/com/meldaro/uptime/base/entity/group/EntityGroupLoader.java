/*
 * Builds one full entity group in two steps on the same session. InstanceLoader reads the flat row
 * for the id, then EntityGroupPopulator fills in its sub-groups in place, and that same object is
 * returned.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

/**
 * Loads {@link EntityGroup}. Sub-groups are loaded in separate queries.
 *
 * @see com.meldaro.uptime.base.entity.group.EntityGroupMapLoader
 */
public class EntityGroupLoader extends Loader<EntityGroup> {
    /**
     * Must be set before load; it is matched against the entity_group_id primary key.
     */
    private Long id;

    public EntityGroup load(final Session session) {
        EntityGroup entityGroup = loadSlimEntityGroup(session);
        // The populator changes the object in place, so there is no result to capture.
        populate(session, entityGroup);
        return entityGroup;
    }

    private EntityGroup loadSlimEntityGroup(Session session) {
        InstanceLoader<EntityGroup> loader = new InstanceLoader<EntityGroup>(new EntityGroupMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        return loader.execute();
    }

    private void populate(Session session, EntityGroup slimEntityGroup) {
        EntityGroupPopulator populator = new EntityGroupPopulator();
        populator.setSession(session);
        populator.populate(slimEntityGroup);
    }

    public void setId(Long id) {
        this.id = id;
    }
}
