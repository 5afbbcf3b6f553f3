/*
 * Looks up entity groups by name in the database through the supplied session. When the name
 * matches nothing, it falls back to the group that MyInfrastructureEntityGroupLoader loads.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

public class DatabaseEntityGroupMap implements EntityGroupMap {

  private final Session session;

  // never close this session
  public DatabaseEntityGroupMap(Session session) {
    this.session = session;
  }

  @Override
  public EntityGroup get(String groupName) {
    EntityGroupByNameLoader loader = new EntityGroupByNameLoader(groupName);
    EntityGroup loadedGroup = loader.load(session);
    // The loader variable can be reused because MyInfrastructureEntityGroupLoader is a subtype of
    // EntityGroupByNameLoader.
    if (loadedGroup == null) {
      loader = new MyInfrastructureEntityGroupLoader();
      return loader.load(session);
    }
    return loadedGroup;
  }
}
