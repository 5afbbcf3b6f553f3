/*
 * Lists the hosts a user may see that also pass a host filter, sorted by display name. execute
 * loads every entity row and keeps those the filter accepts. It drops any host whose id is not
 * among the user's visible entity ids, then sorts the rest.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.EntityListSorter;

import java.util.ArrayList;
import java.util.List;

public class GenericVisibleSystemsListLoader extends InstanceListLoader<UptimeHost> {
	private final HostFilter filter;
	/**
	 * Stored by setConnectorFromSession so the visibility lookup runs on the same session; call
	 * that method and setUserId before execute.
	 */
	private Session session;
	private Long userId;

	public GenericVisibleSystemsListLoader(HostFilter filter) {
		super(new EntityTable());
		this.filter = filter;
	}

	@Override
	public List<UptimeHost> execute() {
		List<UptimeHost> allHosts = super.execute();
		List<Long> visibleHostIds = getVisibleHostIds();
		List<UptimeHost> visibleHosts = new ArrayList<UptimeHost>();

		List<UptimeHost> acceptableEntities = filter.getAcceptedSubset(allHosts);

		for (UptimeHost host : acceptableEntities) {
			if (visibleHostIds.contains(host.getHostId())) {
				visibleHosts.add(host);
			}
		}

		// Sorting runs after both filters, so only the hosts being returned are ordered.
		sortHostList(visibleHosts);

		return visibleHosts;
	}

	private List<Long> getVisibleHostIds() {
		VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
		loader.setConnectorFromSession(session);
		loader.setUserId(userId);
		List<Long> visibleHostIds = loader.execute();
		return visibleHostIds;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

    private void sortHostList(List<UptimeHost> hosts) {
        EntityListSorter sorter = new EntityListSorter();
        sorter.sortByDisplayName(hosts);
    }
}
