/*
 * Lists the hosts of one service group that the current user may see, sorted by display name. Two
 * lookups share one connection: the user's visible entity ids and the group's name-to-id host map.
 * That connection is closed in the finally block before any rows are built, so everything after it
 * works only on loaded data. Each host name is kept only if its id appears among the visible ids.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.servicegroup.HostListByServiceGroupLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.database.ShareableDatabaseConnector;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GetServiceGroupHosts extends SimpleDataServiceQuery {
	public String getName() {
		return "GET_SERVICE_GROUP_HOSTS";
	}

	public DataServiceResultSet getResultSet() {
		List<Long> visibleEntityIds;
		Map<String, Long> hostMap;
		final ShareableDatabaseConnector connector = new ShareableDatabaseConnector();
		try {
			final Connection connection = connector.getConnection();
			visibleEntityIds = loadVisibleEntityIds(connection);
			// Keys are display names, so each name maps to a single host id.
			hostMap = loadHostNameMap(connection);
		} finally {
			connector.closeConnection();
		}

		final BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		// Iterating the sorted names rather than the map itself gives a case-insensitive order in
		// the output.
		final List<String> hostList = sortHostList(hostMap);
		for (final String displayName : hostList) {
			final Long hostId = hostMap.get(displayName);
			if (isHostVisibleToUser(visibleEntityIds, hostId)) {
				result.makeNewRow();
				result.setValue("id", hostId);
				result.setValue("name", displayName);
			}
		}
		return result;
	}

	private Map<String, Long> loadHostNameMap(final Connection connection) {
		final HostListByServiceGroupLoader loader = new HostListByServiceGroupLoader();
		loader.setConnectorFromConnection(connection);
		loader.setServiceGroupId(getId());
		return loader.execute();
	}

	private List<Long> loadVisibleEntityIds(final Connection connection) {
		final UserGroupEntityIdsByUserListLoader loader = new UserGroupEntityIdsByUserListLoader();
		loader.setConnectorFromConnection(connection);
		loader.setUserId(getUserId());
		return loader.execute();
	}

	private boolean isHostVisibleToUser(final List<Long> visibleEntityIds, final Long hostId) {
		return visibleEntityIds.contains(hostId);
	}

	/**
	 * Sorts case-insensitively, so "alpha", "Beta", "gamma" stay in that order instead of "Beta"
	 * leading as it would under plain String ordering.
	 */
	private List<String> sortHostList(final Map<String, Long> hostMap) {
		final String[] array = hostMap.keySet().toArray(new String[0]);
		final Comparator<String> comparator = new Comparator<String>() {
			public int compare(final String o1, final String o2) {
				return o1.compareToIgnoreCase(o2);
			}
		};
		Arrays.sort(array, comparator);
		return Arrays.asList(array);
	}
}
