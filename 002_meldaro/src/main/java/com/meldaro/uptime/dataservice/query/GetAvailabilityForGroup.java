/*
 * Builds availability rows for every descendant entity of the group named by the "group_id"
 * parameter. getEntitiesFromGroup loads the descendant ids. One GetAvailabilityForHostHelper,
 * built with a ServicePageVisibleErdcFilter, then appends each entity's results into a single
 * shared result set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHostHelper;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetAvailabilityForGroup extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // A single helper serves all entities, so every id writes into the same results object.
        GetAvailabilityForHostHelper availabilityHelper = new GetAvailabilityForHostHelper(new ServicePageVisibleErdcFilter());
        for (Long entityid : getEntitiesFromGroup()) {
            availabilityHelper.buildResults(entityid, results);
        }
        return results;
    }

    private Iterable<Long> getEntitiesFromGroup() {
        EntityDescendantIdsByEntityGroupLoader loader = new EntityDescendantIdsByEntityGroupLoader();
        loader.setEntityGroupId(parameters.getLong("group_id"));
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_AVAILABILITY_FOR_GROUP";
    }
}
