/*
 * Loads the ids of entities in one entity group, by giving the inherited grouping loader an SQL
 * query with one placeholder that setEntityGroupId fills. load runs that query on the given
 * session.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.servicegroup.association.EntityIdCollectionByGroupLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByGroupingLoader;

import java.util.Collection;

public class EntityIdListByGroupLoader extends EntityIdListByGroupingLoader implements EntityIdCollectionByGroupLoader {

    public EntityIdListByGroupLoader() {
        setQuery("select entity_id from entity where entity_group_id = ?");
    }

    public void setEntityGroupId(Long entityGroupId) {
        setEntityGroupingId(entityGroupId);
    }

    public Collection<Long> load(Session session) {
        // execute returns an untyped result; the raw cast passes it on as Collection<Long> without
        // checking the element types.
        return (Collection) execute(session);
    }

}
