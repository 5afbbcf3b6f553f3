/*
 * Holds one user group: its id, name and description, the entity groups, hosts and users assigned
 * to it, a derived set of visible hosts and a collection of entity view ids. Getters return the
 * live sets, so callers may change them directly as well as through the add methods.
 * calculateVisibleEntities rebuilds the visible set from the assigned hosts and the hosts under
 * the assigned entity groups, loading both through the given Session.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserGroup {
	
	private Long id;
	private String name;
	private String description = null;
	private final Set<EntityGroup> entityGroups = new HashSet<EntityGroup>();
	private final Set<UptimeHost> entities = new HashSet<UptimeHost>();
	/**
	 * Derived rather than assigned: filled by calculateVisibleEntities or addVisibleEntity.
	 */
	private final Set<UptimeHost> visibleEntities = new HashSet<UptimeHost>();
	private final Set<User> users = new HashSet<User>();
	private Collection<Long> entityViewIds = new HashSet<Long>();

	
	public UserGroup() {
		
		
	}

	
	public UserGroup(final String name) {
		this.name = name;
	}
	
	
	public Long getId() {
		return id;
	}
	
	public void setId(final Long id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(final String description) {
		this.description = description;
	}
	
	public Set<EntityGroup> getEntityGroups() {
		return entityGroups;
	}
	
	public Set<UptimeHost> getEntities() {
		return entities;
	}
	
	public Set<UptimeHost> getVisibleEntities() {
		return visibleEntities;
	}
	
	public void addVisibleEntity(final UptimeHost visibleEntity) {
		visibleEntities.add(visibleEntity);
	}
	
	public Set<User> getUsers() {
		return users;
	}
	
	public void addEntity(final UptimeHost entity) {
		entities.add(entity);
	}
	
	public void addEntityGroup(final EntityGroup entityGroup) {
		entityGroups.add(entityGroup);
	}
	
	public void addUser(final User user) {
		users.add(user);
	}
	
	
	/**
	 * Clearing first drops hosts that were visible before but are no longer assigned; each call
	 * loads the group calculator and the full host list again.
	 */
	public void calculateVisibleEntities(final Session session) {
		visibleEntities.clear();
		visibleEntities.addAll(entities);

		// Now, we need to add all entities that are in the directly-included
		// entity group and/or their children as listed in EntityGroupCalculator
		EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
		EntityGroupCalculator gt = calcLoader.load(session);
		Collection<Long> entityIdsInSubGroups = new HashSet<Long>();
		
		for (EntityGroup group : entityGroups) {
			// Ids from all directly included groups are unioned, so a host under two groups is
			// counted once.
			Collection<Long> hostIds = gt.getDescendantEntityIdsByGroup(group.getId());
			entityIdsInSubGroups.addAll(hostIds);
		}

		UptimeHostSlimListLoader hostListLoader = new UptimeHostSlimListLoader();
		hostListLoader.setConnectorFromSession(session);
		List<UptimeHost> allHosts = hostListLoader.execute();
		for (UptimeHost host : allHosts) {
			// Only hosts returned by the host list loader are added; a descendant id without a
			// matching host adds nothing.
			if (entityIdsInSubGroups.contains(host.getHostId())) {
				visibleEntities.add(host);
			}
		}
	}
	
	
	/**
	 * The result holds each direct group together with its descendants, gathered into one set.
	 */
	public Set<EntityGroup> getDescendantEntityGroups() {
		Set<EntityGroup> result = new HashSet<EntityGroup>();
		for (EntityGroup group : entityGroups) {
			result.add(group);
			result.addAll(group.getDescendantEntityGroups());
		}
		return result;
	}


	public void setEntityViewIds(Collection<Long> entityViewIds) {
		// Keeps the caller's collection itself, so later changes to it show through
		// getEntityViewIds.
		this.entityViewIds = entityViewIds;
	}


	public Collection<Long> getEntityViewIds() {
		return this.entityViewIds;
	}
}
