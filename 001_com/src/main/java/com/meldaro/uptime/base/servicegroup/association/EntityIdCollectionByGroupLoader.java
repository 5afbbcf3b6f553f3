/*
 * Loads the entity ids of one entity group; set the group id before calling load.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.Session;

import java.util.Collection;

public interface EntityIdCollectionByGroupLoader {
  
  public void setEntityGroupId(Long id);

  public Collection<Long> load(Session session);
}
