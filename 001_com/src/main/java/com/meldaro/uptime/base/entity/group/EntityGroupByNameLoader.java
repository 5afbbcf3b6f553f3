/*
 * Sets up a ByNameLoader over the entity_group table, with the group name fixed at construction.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.ByNameLoader;

public class EntityGroupByNameLoader extends ByNameLoader<EntityGroup> {
    public EntityGroupByNameLoader(String groupName) {
        super(new EntityGroupMetaData());
        setName(groupName);
    }
}
