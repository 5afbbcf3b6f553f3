/*
 * Returns the id, display name and hostname of each entity visible to the user named by the
 * "userId" parameter, leaving out data centers. The loaded hosts pass through include, which holds
 * the only selection rule, and the hosts that are kept are written in load order.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;

import java.util.ArrayList;
import java.util.Collection;

public class GetAllMonitorableEntitiesQuery extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

		for (UptimeHost host : getFilteredHosts()) {
			resultSet.makeNewRow();
			resultSet.setValue("entity_id", host.getHostId());
			resultSet.setValue("display_name", host.getDisplayName());
			resultSet.setValue("name", host.getHostname());
		}

		return resultSet;
	}

	private Collection<UptimeHost> getFilteredHosts() {
		VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
		loader.setUserId(parameters.getLong("userId"));
		// The raw cast assumes the loader yields UptimeHost elements; any other type fails with
		// ClassCastException during filtering.
		Collection<UptimeHost> uptimeHosts = (Collection) loader.load();
		return filter(uptimeHosts);
	}

	private Collection<UptimeHost> filter(Collection<UptimeHost> uptimeHosts) {
		Collection<UptimeHost> results = new ArrayList<>();
		for (UptimeHost host : uptimeHosts) {
			if (include(host)) {
				results.add(host);
			}
		}

		return results;
	}

	/**
	 * Data centers are the only hosts excluded; changing this predicate changes which entities the
	 * result lists.
	 */
	private boolean include(UptimeHost host) {
		return !host.isDataCenter();
	}

	@Override
	public String getName() {
		return "GET_ALL_MONITORABLE_ENTITIES";
	}

}
