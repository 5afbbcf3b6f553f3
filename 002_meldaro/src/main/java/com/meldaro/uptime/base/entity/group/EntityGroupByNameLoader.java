/*
 * Sets up a by-name lookup of entity groups against the entity group table.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.ByNameLoader;

public class EntityGroupByNameLoader extends ByNameLoader<EntityGroup> {

   public EntityGroupByNameLoader(String groupName) {
      super(new EntityGroupTable());
      setName(groupName);
   }
}
