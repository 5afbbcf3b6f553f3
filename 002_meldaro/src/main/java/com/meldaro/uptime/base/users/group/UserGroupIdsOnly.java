/*
 * Carries a user group in id form: group id, name, description, and sets of entity group, entity,
 * user and entity view ids rather than loaded objects. Each set is a final HashSet that grows only
 * through its add method or through callers changing the live collection a getter returns, and
 * repeated ids are stored once.
 */
package com.meldaro.uptime.base.users.group;

import java.util.Collection;
import java.util.HashSet;

public class UserGroupIdsOnly {

	private Long userGroupId;
	
	private String name;
	
	private String description;
	
	private final Collection<Long> entityGroupIds = new HashSet<Long>();
	
	private final Collection<Long> entityIds = new HashSet<Long>();
	
	private final Collection<Long> userIds = new HashSet<Long>();
	
	/**
	 * Unlike UserGroup's entityViewIds, this collection cannot be swapped for another, since there
	 * is no setter.
	 */
	private final Collection<Long> entityViewIds = new HashSet<Long>();

	
	public Collection<Long> getEntityGroupIds() {
		return entityGroupIds;
	}
	
	public void addEntityGroupId(Long entityGroupId) {
		entityGroupIds.add(entityGroupId);
	}
	
	public Collection<Long> getEntityIds() {
		return entityIds;
	}
	
	public void addEntityId(Long entityId) {
		entityIds.add(entityId);
	}

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	
	public Collection<Long> getUserIds() {
		return userIds;
	}
	
	public void addUserId(Long userId) {
		userIds.add(userId);
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void addEntityViewId(Long entityViewId) {
		entityViewIds.add(entityViewId);
	}


	public Collection<Long> getEntityViewIds() {
		return entityViewIds;
	}

}
