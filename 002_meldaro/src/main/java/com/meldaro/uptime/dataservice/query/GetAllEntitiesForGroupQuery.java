package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;

import java.util.Collection;

/**
 * Returns the entities visible to the given user
 */
public class GetAllEntitiesForGroupQuery extends SimpleDataServiceQuery {

	/**
	 * Gets the result set of entities
	 * @return the result sets of hosts
	 */
	@Override
	public DataServiceResultSet getResultSet() {
		// One row per visible entity, with no filtering, so data centers are included here.
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (UptimeHost host : getHosts()) {
			resultSet.makeNewRow();
			resultSet.setValue("entity_id", host.getHostId());
			resultSet.setValue("name", host.getHostname());
			resultSet.setValue("display_name", host.getDisplayName());
		}

		return resultSet;
	}

	/**
	 * Gets the collection of hosts from the VisibleEntitiesByUserIdFastLoader
	 */
	private Collection<UptimeHost> getHosts() {
		VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
		// Visibility depends on the "userId" parameter, not on the query's own user id.
		loader.setUserId(parameters.getLong("userId"));
		// Raw cast: the loader's elements are treated as UptimeHost without checking.
		return (Collection) loader.load();
	}

	@Override
	public String getName() {
		return "GET_ALL_ENTITIES_FOR_GROUP";
	}

}
