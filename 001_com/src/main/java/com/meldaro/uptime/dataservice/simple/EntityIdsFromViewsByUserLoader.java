/*
 * Collects the ids of entities that belong to any entity view the user can see. It loads the
 * user's visible views and, separately, every view-membership row into a map from view id to
 * member ids. It then unions the members of the visible views only. The result is a HashSet, so an
 * entity in several views appears once.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembership;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembershipMetaData;
import com.meldaro.uptime.base.entity.views.VisibleEntityViewsByUserFastSlimListLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntityIdsFromViewsByUserLoader extends Loader<Collection<Long>> {

	private Long userId;

	public Collection<Long> load(Session session) {
		
		final Collection<EntityView> visableViews = getVisableViews(session, userId);
		final EntityIdsByViewMapLoader mapLoader = new EntityIdsByViewMapLoader();
		// The map covers the memberships of all views, not just the visible ones, and the loop
		// below picks out only the visible ones.
		final Map<Long, Collection<Long>> entityViewMembers = mapLoader.load(session);
		
		final Collection<Long> allTransitiveEntityIds = new HashSet<Long>();
		for (EntityView entityView : visableViews) {
			final Long viewId = entityView.getId();
			final Collection<Long> collection = entityViewMembers.get(viewId);
			// A visible view with no membership rows has no map entry, so a null lookup is
			// skipped.
			if (collection != null) {
				allTransitiveEntityIds.addAll(collection);
			}
		}
		
		return allTransitiveEntityIds; 
	}
	
	private Collection<EntityView> getVisableViews(Session session, Long userId) {
		final VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
		loader.setUserId(userId);
		return loader.load(session);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	

	
	/**
	 * Groups every membership row by view id. Each load call builds a fresh map, replacing any
	 * earlier one.
	 */
	private class EntityIdsByViewMapLoader extends Loader<Map<Long, Collection<Long>>> {
		
		private Map<Long, Collection<Long>> map;
		
		public Map<Long, Collection<Long>> load(Session session) {
			
			map = new HashMap<Long, Collection<Long>>();
			
			final InstanceListLoader<EntityViewEntityMembership> membersLoader 
					= new InstanceListLoader<EntityViewEntityMembership>(new EntityViewEntityMembershipMetaData());
			membersLoader.setConnectorFromSession(session);
			final List<EntityViewEntityMembership> execute = membersLoader.execute();
			
			for (Iterator<EntityViewEntityMembership> iterator = execute.iterator(); iterator.hasNext();) {
				final EntityViewEntityMembership member = iterator.next();
				final Long viewId = member.getEntityViewId();
				// The member id is taken from the host id of the membership row.
				final Long entityId = member.getHostId();
				addMemberToView(viewId, entityId);
			}
			
			return map;
		}

		private void addMemberToView(Long viewId, Long memberId) {
			Collection<Long> entities = map.get(viewId);
			if (entities == null) {
				// Member lists are lists rather than sets, so a repeated membership row adds the
				// id twice here, and the outer HashSet later removes such repeats.
				entities = new ArrayList<Long>();	
				map.put(viewId, entities);
			}
			entities.add(memberId);
		}

	}
}
