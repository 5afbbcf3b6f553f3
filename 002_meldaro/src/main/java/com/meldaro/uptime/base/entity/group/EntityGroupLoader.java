/*
 * Loads a single entity group by id and then fills in its full subgroup tree. It reads the bare
 * row through an instance loader, and a populator recursively attaches child groups loaded from
 * the same session. The id must be set before load.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class EntityGroupLoader extends Loader<EntityGroup> {
   private Long id;

   @Override
   public EntityGroup load(Session session) {
      EntityGroup entityGroup = loadSlimEntityGroup(session);
      populate(session, entityGroup);
      return entityGroup;
   }

   /**
    * Returns the group row alone, with no subgroups attached yet.
    */
   private EntityGroup loadSlimEntityGroup(Session session) {
      InstanceLoader<EntityGroup> loader = new InstanceLoader<EntityGroup>(new EntityGroupTable());
      loader.setConnectorFromSession(session);
      loader.setId(id);
      return loader.execute();
   }

   private void populate(Session session, EntityGroup slimEntityGroup) {
      EntityGroupPopulator populator = new EntityGroupPopulator();
      populator.setSession(session);
      populator.populate(slimEntityGroup);
   }

   public void setId(Long id) {
      this.id = id;
   }
}
