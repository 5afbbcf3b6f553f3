/*
 * Collects the ids of every entity that belongs to at least one view the user can see. It loads
 * the visible views, then builds a map from view id to member entity ids out of the complete
 * membership table. Finally it unions the members of the visible views. The user id must be set
 * before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembership;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembershipTable;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EntityIdsFromViewsByUserLoader extends Loader<Collection<Long>> {
	private Long userId;

	@Override
	public Collection<Long> load(Session session) {
		Collection<EntityView> visableViews = getVisableViews(session, userId);

		EntityIdsByViewMapLoader mapLoader = new EntityIdsByViewMapLoader();
		Map<Long, Collection<Long>> entityByView = mapLoader.load(session);

		return getEntityDescendantsByView(visableViews, entityByView);
	}

	/**
	 * Gathers ids into a HashSet, so an entity found in several visible views appears once, and a
	 * view with no entry in the map adds nothing. Example: visible views 1 and 2 with the map
	 * {1:[10,11], 2:[11], 3:[12]} give {10,11}.
	 */
	private Collection<Long> getEntityDescendantsByView(Collection<EntityView> visableViews,
	                Map<Long, Collection<Long>> entityByView) {
		Collection<Long> allDescendantEntityIds = new HashSet<Long>();

		for (EntityView entityView : visableViews) {
			Long viewId = entityView.getId();

			Collection<Long> entities = entityByView.get(viewId);
			if (entities != null) {
				allDescendantEntityIds.addAll(entities);
			}
		}

		return allDescendantEntityIds;
	}

	private Collection<EntityView> getVisableViews(Session session, Long userId) {
		VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
		loader.setUserId(userId);
		return loader.load(session);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Reads every membership row, not only the rows for the user's views, and groups host ids by
	 * view id; the map is rebuilt each time load runs.
	 */
	private static class EntityIdsByViewMapLoader extends Loader<Map<Long, Collection<Long>>> {
		private Map<Long, Collection<Long>> map;

		@Override
		public Map<Long, Collection<Long>> load(Session session) {
			map = new HashMap<Long, Collection<Long>>();

			InstanceListLoader<EntityViewEntityMembership> membersLoader = new InstanceListLoader<EntityViewEntityMembership>(
			                new EntityViewEntityMembershipTable());
			membersLoader.setConnectorFromSession(session);
			List<EntityViewEntityMembership> execute = membersLoader.execute();
			for (EntityViewEntityMembership member : execute) {
				Long viewId = member.getEntityViewId();
				Long entityId = member.getHostId();

				addMemberToView(viewId, entityId);
			}

			return map;

		}

		/**
		 * Creates the list for a view when its first member arrives, so later members append to
		 * it; a host repeated within one view stays repeated in that list.
		 */
		private void addMemberToView(Long viewId, Long memberId) {
			Collection<Long> entities = map.get(viewId);
			if (entities == null) {
				entities = new ArrayList<>();
				map.put(viewId, entities);
			}

			entities.add(memberId);
		}
	}
}
