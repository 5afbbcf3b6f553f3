/*
 * Lists the entity ids of one entity group that a given user can see and that pass a
 * performance-data host filter. getResultSet loads the group's hosts and the ids visible to the
 * user, then restricts the hosts to those ids through UptimeHostSubset. It passes the remaining
 * hosts to SystemWithPerfDataHostFilter and writes one entity_id row for each accepted host. The
 * parameter keys are spelled "entity_group_id" and "userId".
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSubset;
import com.meldaro.uptime.base.entity.group.UptimeHostListByEntityGroupIdSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.util.Collection;
import java.util.List;

public class GetEntitiesForResourceScanEntityGroupQuery extends SimpleDataServiceQuery {

	public DataServiceResultSet getResultSet() {
		List<UptimeHost> entitiesInGroup = getEntitiesInGroup();
		Long userId = parameters.getLong("userId");
		List<Long> visibleIds = getVisibleIds(userId);
		List<UptimeHost> visibleEntities = getVisibleEntities(entitiesInGroup, visibleIds);
		// Rows follow the iteration order of the collection the filter returns.
		Collection<UptimeHost> filterEntites = filterEntites(visibleEntities);
		
		
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		for (UptimeHost uptimeHost : filterEntites) {
			rs.makeNewRow();
			rs.setValue("entity_id", uptimeHost.getHostId());
		}
		return rs;
	}
	
	private Collection<UptimeHost> filterEntites(List<UptimeHost> visibleEntities) {
		// A new filter is made on each call, and it only sees the hosts that remain after the
		// visibility step.
		HostFilter filter = new SystemWithPerfDataHostFilter();
		return filter.getAcceptedSubset(visibleEntities);
	}

	private List<UptimeHost> getVisibleEntities(List<UptimeHost> entitiesInGroup, List<Long> visibleIds) {
		// Built from the user's visible ids and the group's hosts, so a group member outside the
		// visible ids is not handed on to the filter.
		UptimeHostSubset subset = new UptimeHostSubset(visibleIds, entitiesInGroup);
		return subset.getHostsAsList();
	}

	private List<Long> getVisibleIds(Long userId) {
		VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
		loader.setUserId(userId);
		return loader.execute();
	}

	/**
	 * The slim loader is set up per call and given only the group id before execute.
	 */
	private List<UptimeHost> getEntitiesInGroup() {
		Long entityGroupId = parameters.getLong("entity_group_id");
		UptimeHostListByEntityGroupIdSlimLoader loader = new UptimeHostListByEntityGroupIdSlimLoader();
		loader.setEntityGroupId(entityGroupId);
		List<UptimeHost> entitiesInGroup = loader.execute();
		return entitiesInGroup;
	}

	public String getName() {
		return "GET_ENTITIES_FOR_RESOURCE_SCAN_ENTITY_GROUP";
	}


}
