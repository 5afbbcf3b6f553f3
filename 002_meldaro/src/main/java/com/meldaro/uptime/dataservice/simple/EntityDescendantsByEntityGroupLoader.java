/*
 * Resolves an entity group into the hosts beneath it in two steps. A loader first collects the
 * descendant entity ids for the group, and those ids are then turned into slim host objects. The
 * group id must be set before load is called.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByIdListSlimLoader;
import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class EntityDescendantsByEntityGroupLoader extends Loader<List<UptimeHost>> {
	private Long groupId;

	@Override
	public List<UptimeHost> load(Session session) {
		EntityDescendantIdsByEntityGroupLoader loader = new EntityDescendantIdsByEntityGroupLoader();
		loader.setEntityGroupId(groupId);
		Collection<Long> entityIds = loader.load(session);

		return convertToSlimHosts(session, entityIds);
	}

	/**
	 * Runs against the same session that was passed into load, so both lookups share it.
	 */
	private List<UptimeHost> convertToSlimHosts(Session session, Collection<Long> entityIds) {
		UptimeHostByIdListSlimLoader hostLoader = new UptimeHostByIdListSlimLoader();
		hostLoader.setEntityIds(entityIds);
		return hostLoader.execute(session);
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
