/*
 * Returns the ids of the entity groups a user can see, keeping only groups in which the host
 * filter accepts at least one member host. load stores the session in a field that the helpers
 * read, so they only work during a load call. One host query is issued per visible group.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.UptimeHostListByEntityGroupIdSlimLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportEntityGroupIdsByUserLoader extends Loader<List<Long>>
{
	private Long							userId;
	private HostFilter						filter = new AcceptAllHostFilter();
	/**
	 * Shared between load and the helpers instead of being passed as an argument; concurrent load
	 * calls on one instance would overwrite it.
	 */
	private Session session;

	public List<Long> load(Session session) {
		this.session = session;
		List<Long> entityGroupIds = getVisibleGroupIds();
		List<Long> filtered = new ArrayList<Long>();
		for (Long entityGroupId : entityGroupIds)
		{
			if (accept(entityGroupId))
			{
				filtered.add(entityGroupId);
			}
		}
		return filtered;
	}

	private boolean accept(Long entityGroupId) {
		List<UptimeHost> entities = getEntities(entityGroupId);
		Collection<UptimeHost> filtered = filter.getAcceptedSubset(entities);
		// Example: a group of three hosts where the filter accepts none yields an empty subset and
		// the id is dropped; one accepted host is enough to keep it.
		if (filtered.isEmpty()) {
			return false;
		}
		return true;
	}

	private List<UptimeHost> getEntities(Long entityGroupId) {
		UptimeHostListByEntityGroupIdSlimLoader loader = new UptimeHostListByEntityGroupIdSlimLoader();
		loader.setConnectorFromSession(session);
		loader.setEntityGroupId(entityGroupId);
		return (List) loader.execute();
	}

	private List<Long> getVisibleGroupIds() {
		VisibleEntityGroupLoader loader = new VisibleEntityGroupLoader();
		loader.setUserId(userId);
		return loader.load(session);
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setFilter(HostFilter filter)
	{
		this.filter = filter;
	}
}
