/*
 * In-memory EntityGroupMap whose lookups never return null. An unregistered name yields a new
 * EntityGroup with that name, which is not stored, so two lookups of it give distinct objects.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;

import java.util.HashMap;
import java.util.Map;

public class MemoryEntityGroupMap implements EntityGroupMap {

  private final Map<String,EntityGroup> map = new HashMap<String,EntityGroup>();

  public void put(String groupName, EntityGroup group) {
    map.put(groupName, group);
  }

  @Override
  public EntityGroup get(String groupName) {
    EntityGroup entityGroup = map.get(groupName);
    if (entityGroup == null) {
      entityGroup = new EntityGroup();
      entityGroup.setName(groupName);
    }
    return entityGroup;
  }
}
