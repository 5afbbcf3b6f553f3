/*
 * Builds the list of entity names and ids the current user may pick for a user group, sorted by
 * name ignoring case. Administrators get every host from the slim loader, and other users get only
 * the hosts visible to them. Hosts whose subtype is a VMware group are dropped. Each remaining
 * host is keyed in a TreeMap by the name from UptimeHostNameFormatter, and the map's order becomes
 * the row order.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;
import com.meldaro.uptime.vmware.VmwareGroupSubTypes;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class GetApplicableElementsForUserGroup extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		Collection<UptimeHost> hosts = getVisibleHosts(isUserAdmin());
		Map<String, Long> hostsMap = getAllHostsMap(hosts);
		return createResultSet(hostsMap);
	}

	private Collection<UptimeHost> getVisibleHosts(boolean isAdmin) {
		// Administrators skip the visibility filter entirely and see every host.
		if (isAdmin) {
			UptimeHostSlimListLoader hostLoader = new UptimeHostSlimListLoader();
			return (Collection) hostLoader.execute();
		} else {
			VisibleEntitiesByUserIdFastLoader visibleLoader = new VisibleEntitiesByUserIdFastLoader();
			visibleLoader.setUserId(getUserId());
			return (Collection) visibleLoader.load();
		}
	}

	private BasicDataServiceResultSet createResultSet(Map<String, Long> hostsMap) {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (Map.Entry<String, Long> entry : hostsMap.entrySet()) {
			resultSet.makeNewRow();
			resultSet.setValue("entity_name", entry.getKey());
			resultSet.setValue("entity_id", entry.getValue());
		}
		return resultSet;
	}

	private boolean isUserAdmin() {
		UserLoader userLoader = new UserLoader();
		userLoader.setId(getUserId());
		// The loaded user is used directly, so a missing user would throw NullPointerException
		// here.
		return userLoader.execute().isAdministrator();
	}

	private Map<String, Long> getAllHostsMap(Collection<UptimeHost> hosts) {
		// Keys compare ignoring case, so two hosts shown as "Web01" and "web01" share one entry;
		// the later put wins and only one host appears.
		Map<String, Long> sortedMap = new TreeMap<String, Long>(String.CASE_INSENSITIVE_ORDER);

		for (UptimeHost uptimeHost : hosts) {
			if (accept(uptimeHost)) {
				String hostname = uptimeHost.getHostname();
				String displayName = uptimeHost.getDisplayName();
				String nameToDisplay = UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
				sortedMap.put(nameToDisplay, uptimeHost.getHostId());
			}
		}
		return sortedMap;
	}

	/**
	 * Protected, so a subclass can change which hosts are offered.
	 */
	protected boolean accept(UptimeHost uptimeHost) {
		return !VmwareGroupSubTypes.isVmwareGroup(uptimeHost.getSubType());
	}

	@Override
	public String getName() {
		return "GET_APPLICABLE_ELEMENTS_FOR_USER_GROUP";
	}

}
