/*
 * Builds one outage list covering every descendant entity of the entity group given by "group_id".
 * A single helper built with ServicePageVisibleErdcFilter adds each entity's service rows into a
 * shared result set. The whole set is then reverse-sorted on sampletime_sort.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.GetOutageListByEntityQueryHelper;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetOutageListByGroupQuery extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_OUTAGE_LIST_BY_GROUP";
	}

	@Override
	public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // One helper and one result set serve every entity, so all rows accumulate in the same
        // set.
        GetOutageListByEntityQueryHelper outageListHelper = new GetOutageListByEntityQueryHelper(new ServicePageVisibleErdcFilter());

        for (Long entityid : getEntitiesFromGroup()) {
        	outageListHelper.addEntityServicesToOutageList(entityid, result);
        }

        // Sorting after the loop orders rows across all entities, not entity by entity.
        result.reverseSort("sampletime_sort");
        return result;
	}

	private Iterable<Long> getEntitiesFromGroup() {
		EntityDescendantIdsByEntityGroupLoader entityIdLoader = new EntityDescendantIdsByEntityGroupLoader();
		entityIdLoader.setEntityGroupId(parameters.getLong("group_id"));
		// The raw cast assumes the loader returns Long ids.
		return (Iterable) entityIdLoader.load();
	}

}
