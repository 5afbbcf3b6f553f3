/*
 * Builds one outage list for the entities of the view given by "view_id", filtered by
 * ServicePageVisibleErdcFilter. The rows of all entities are gathered into a single result set,
 * which is reverse-sorted on sampletime_sort once every entity has been added.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.GetOutageListByEntityQueryHelper;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

public class GetOutageListByViewQuery extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_OUTAGE_LIST_BY_VIEW";
	}

	@Override
	public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        GetOutageListByEntityQueryHelper outageListHelper = new GetOutageListByEntityQueryHelper(new ServicePageVisibleErdcFilter());
        
        for (Long entityid : getEntitiesFromView()) {
            outageListHelper.addEntityServicesToOutageList(entityid, result);
        }

        // The sort runs once all entities are added, so ordering spans the whole view.
        result.reverseSort("sampletime_sort");
        return result;
	}

	/**
	 * The view id is passed to setEntityGroupingId, and the raw cast assumes the list holds Long
	 * ids.
	 */
	private Iterable<Long> getEntitiesFromView() {
		EntityIdListByViewLoader loader = new EntityIdListByViewLoader();
		loader.setEntityGroupingId(parameters.getLong("view_id"));
		return (Iterable) loader.execute();
	}

}
