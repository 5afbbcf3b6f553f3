/*
 * Collects the entity ids that belong to a view together with the entity ids from that view's
 * descendant views.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.views.EntityDescendantIdsByEntityViewIdLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityIdListByViewAndDescendantViewsLoader extends Loader<Set<Long>> {

	private Long viewId;

	@Override
	public Set<Long> load(Session session) {
		// A HashSet removes ids that appear in both sources. For example, {1, 2} and {2, 3} give
		// {1, 2, 3}, with no guaranteed order.
		Set<Long> result = new HashSet<Long>();
		
		result.addAll(getCurrentViewEntityIds(session));
		result.addAll(getDescendantEntityIds(session));

		return result;
	}

	private Collection<Long> getCurrentViewEntityIds(Session session) {
		EntityIdListByViewLoader loader = new EntityIdListByViewLoader();
		loader.setEntityGroupingId(viewId);
		return loader.execute(session);
	}

	private Collection<Long> getDescendantEntityIds(Session session) {
		EntityDescendantIdsByEntityViewIdLoader loader = new EntityDescendantIdsByEntityViewIdLoader();
		loader.setViewId(viewId);
		Collection<Long> descendantEntityIds = loader.load(session);
		return descendantEntityIds;
	}

	/**
	 * This must be set before load, because both helper loaders receive this id.
	 */
	public void setViewId(Long viewId) {
		this.viewId = viewId;
	}
}
