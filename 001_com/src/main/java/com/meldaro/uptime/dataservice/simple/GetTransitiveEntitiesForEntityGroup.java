/*
 * Returns one row per host in an entity group, as found by the transitive loader, that the calling
 * user can see, with a single entity_id column. The group's hosts are narrowed to the user's
 * visible ids through UptimeHostSubset, and the monitored_only parameter can then drop unmonitored
 * hosts.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSubset;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetTransitiveEntitiesForEntityGroup extends SimpleDataServiceQuery {

	public String getName() {
		return "GET_TRANSITIVE_ENTITIES_FOR_ENTITY_GROUP";
	}

	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		boolean monitoredOnly = false;
		
		String monitoredOnlyString = parameters.get("monitored_only");
		// Only the exact string "true" turns the filter on, so "TRUE", "1" or a missing parameter
		// keep every visible host.
		if(monitoredOnlyString != null && monitoredOnlyString.equals("true")) {
			monitoredOnly = true;
		}

		TransitiveEntitiesByEntityGroupLoader loader = new TransitiveEntitiesByEntityGroupLoader();
		loader.setGroupId(getId());
		
		List<UptimeHost> allEntitiesInGroup = loader.load();
		UptimeHostSubset visibleEntitiesInGroup = getVisibleEntitiesInGroup(allEntitiesInGroup);

		for (UptimeHost host : visibleEntitiesInGroup) {
			if( monitoredOnly && !host.isMonitored() ) {
				continue;
			}
			// A row is opened only for a kept host, so an empty subset gives a result set with no
			// rows.
			result.makeNewRow();
			result.setValue("entity_id", host.getHostId());			
		}

		return result;
	}

	private UptimeHostSubset getVisibleEntitiesInGroup(List<UptimeHost> allEntitiesInGroup) {
		List<Long> allVisibleEntityIds = getAllVisibleEntititiesByUser();
		return new UptimeHostSubset(allVisibleEntityIds, allEntitiesInGroup);
	}
	
	private List<Long> getAllVisibleEntititiesByUser() {
		VisibleEntityIdsByUserIdFastLoader fastLoader = new VisibleEntityIdsByUserIdFastLoader();
		fastLoader.setUserId(getUserId());
		List<Long> allVisibleEntitiesByUser = fastLoader.execute();
		return allVisibleEntitiesByUser;
	}
}
