/*
 * Fixes the query to the entity ids of the hosts in one entity view, joined to the entity table.
 */
package com.meldaro.uptime.dataservice.simple.helpers;

public class EntityIdListByViewLoader extends EntityIdListByGroupingLoader {

    public EntityIdListByViewLoader() {
        super();
        setQuery("select entity_id from entity_view_entity v inner join entity e on e.entity_id = v.host_id where entity_view_id = ?");
    }

}
