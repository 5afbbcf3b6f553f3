/*
 * Lists the ErdcInstance rows for one entity, keeping only those whose own entity id is among the
 * user's visible ids. load stores the session, gets the visible ids from
 * VisibleEntityIdsByUserIdFastLoader, gets the ordered instances for entityId, then filters them
 * in that order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleErdcInstanceByEntityByUserLoader extends
		Loader<List<ErdcInstance>> {

	private Long entityId;
	private Long userId;
	/**
	 * Set at the start of load so that the private helpers can reuse it; each load call replaces
	 * it.
	 */
	private Session session;

	@Override
	public List<ErdcInstance> load(Session session) {
		this.session = session;
		Set<Long> visibleEntities = getVisibleEntityIds(userId);
		List<ErdcInstance> erdcs = getAllErdcs(entityId);
		return getVisibleErdcs(visibleEntities, erdcs);
	}

	private List<ErdcInstance> getAllErdcs(Long entityId) {
		OrderedErdcInstanceForEntityListLoader loader = new OrderedErdcInstanceForEntityListLoader();
		loader.setEntityId(entityId);
		return loader.load(session);
	}

	private Set<Long> getVisibleEntityIds(Long userId) {
		VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
		loader.setUserId(userId);
		List<Long> visibleEntities = (List) loader.execute(session);
		// A HashSet makes each membership test in the filter constant time.
		return new HashSet<Long>(visibleEntities);
	}

	private List<ErdcInstance> getVisibleErdcs(Set<Long> visibleEntities,
			List<ErdcInstance> erdcs) {
		List<ErdcInstance> visible = new ArrayList<ErdcInstance>();
		for (ErdcInstance erdc : erdcs) {
			Long entityId = erdc.getEntityId();
			// Each instance is tested by its own entity id, not by the requested entityId.
			if (visibleEntities.contains(entityId)) {
				visible.add(erdc);
			}
		}
		return visible;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
