/*
 * Keeps entity groups in a HashMap keyed by name. A lookup for an unknown name builds a new
 * EntityGroup with that name, which is returned but not stored.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;

import java.util.HashMap;
import java.util.Map;

public class MemoryEntityGroupMap implements EntityGroupMap {
	private Map<String, EntityGroup> map = new HashMap<String, EntityGroup>();

	public void put(String groupName, EntityGroup group) {
		map.put(groupName, group);
	}

	public EntityGroup get(String groupName) {
		EntityGroup entityGroup = map.get(groupName);
		if (entityGroup == null) {
			entityGroup = new EntityGroup();
			entityGroup.setName(groupName);
		}
		return entityGroup;
	}
	
}
