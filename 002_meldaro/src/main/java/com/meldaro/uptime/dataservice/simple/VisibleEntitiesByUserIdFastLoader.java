/*
 * Resolves the hosts a user may see in two steps on one session:
 * VisibleEntityIdsByUserIdFastLoader gathers the visible entity ids, and
 * UptimeHostSlimByEntityIdsListLoader turns them into slim UptimeHost objects. setUserId must be
 * called first.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class VisibleEntitiesByUserIdFastLoader extends
		Loader<Collection<UptimeHost>> {

	private Long userId;

	public void setUserId(Long pUserId) {
		this.userId = pUserId;
	}

	@Override
	public Collection<UptimeHost> load(Session session) {
		UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
		loader.setEntityIds(getVisibleIds(session));
		// The raw cast adapts the loader's result type to the declared collection type.
		return (Collection) loader.execute(session);
	}

	private List<Long> getVisibleIds(Session session) {
		VisibleEntityIdsByUserIdFastLoader visibleIdsLoader = new VisibleEntityIdsByUserIdFastLoader();
		visibleIdsLoader.setUserId(userId);
		return (List) visibleIdsLoader.execute(session);
	}
}
