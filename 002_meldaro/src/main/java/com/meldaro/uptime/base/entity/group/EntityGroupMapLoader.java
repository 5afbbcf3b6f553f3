/*
 * Loads every entity group row and indexes it by id for quick lookup. If two rows shared an id,
 * the later one in the list would replace the earlier in the map.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityGroupMapLoader extends Loader<Map<Long,EntityGroup>>{

   @Override
   public Map<Long, EntityGroup> load(Session session) {
      InstanceListLoader<EntityGroup> loader = new InstanceListLoader<EntityGroup>(new EntityGroupTable());
      loader.setConnectorFromSession(session);
      List<EntityGroup> groups = loader.execute();

      final Map<Long, EntityGroup> map = new HashMap<Long, EntityGroup>();
      for (EntityGroup group : groups) {
         map.put(group.getId(), group);
      }
      return map;
   }
}
