/*
 * Loads every entity group row in one list through an instance list loader, with no populator
 * step, so subgroups are not filled in the way the single-group loader fills them. The second
 * constructor accepts a list loader from outside; the first builds one for the entity group table.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EntityGroupSlimListLoader extends Loader<List<EntityGroup>> {

   private final InstanceListLoader<EntityGroup> listLoader;

   public EntityGroupSlimListLoader() {
      listLoader = new InstanceListLoader<EntityGroup>(new EntityGroupTable());
   }

   public EntityGroupSlimListLoader(InstanceListLoader<EntityGroup> listLoader) {
      this.listLoader = listLoader;
   }

   @Override
   public List<EntityGroup> load(Session session) {
      // The connector is set on each load, so the same instance can be reused with different
      // sessions.
      listLoader.setConnectorFromSession(session);
      return listLoader.execute();
   }
}
