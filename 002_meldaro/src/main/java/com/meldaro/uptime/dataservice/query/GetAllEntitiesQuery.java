/*
 * Returns the ids of all entities visible to the user named by the "userId" parameter, leaving out
 * data centers. The visibility loader supplies the hosts, filter copies the hosts that are not
 * data centers into a new list in load order, and getResultSet writes one entity_id column per
 * host.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetAllEntitiesQuery extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (UptimeHost host : getFilteredHosts()) {
			resultSet.makeNewRow();
			// Each row carries the entity id and nothing else.
			resultSet.setValue("entity_id", host.getHostId());
		}

		return resultSet;
	}

	private Collection<UptimeHost> getFilteredHosts() {
		VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
		loader.setUserId(parameters.getLong("userId"));
		// The raw cast assumes every loaded element is an UptimeHost; any other type would fail
		// with ClassCastException only while filter iterates.
		Collection<UptimeHost> uptimeHosts = (Collection) loader.load();
		return filter(uptimeHosts);
	}

	private List<UptimeHost> filter(Collection<UptimeHost> hosts) {
		// Builds a new list, so the loader's collection is left unchanged.
		List<UptimeHost> result = new ArrayList<>();
		for (UptimeHost host : hosts) {
			if (!host.isDataCenter()) {
				result.add(host);
			}
		}

		return result;
	}

	@Override
	public String getName() {
		return "GET_ALL_ENTITIES";
	}

}
