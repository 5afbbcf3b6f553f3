/*
 * Loads the entity ids of one entity group. The constructor fixes a query with one placeholder for
 * the group id, and load takes its connector from the given session, runs the query and returns
 * the rows as a collection.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.servicegroup.association.EntityIdCollectionByGroupLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByGroupingLoader;

import java.util.Collection;

public class EntityIdListByGroupLoader extends EntityIdListByGroupingLoader implements EntityIdCollectionByGroupLoader
{
    public EntityIdListByGroupLoader()
    {
        this.setQuery( "select entity_id from entity where entity_group_id = ?" );
    }

    public void setEntityGroupId(Long entityGroupId)
    {
        setEntityGroupingId( entityGroupId );
    }

    public Collection<Long> load(Session session)
    {
        setConnectorFromSession( session );
        return (Collection) execute();
    }
}
