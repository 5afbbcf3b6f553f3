/*
 * Builds a CloneReferenceIdLookup for one service group by loading that group's stored
 * associations and registering each one's entity, master and clone reference ids.
 * setServiceGroupId must be called before load, because the id is bound into the query.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class CloneReferenceIdLookupLoader extends Loader<CloneReferenceIdLookup> {

  private Long serviceGroupId;
  
  @Override
  public CloneReferenceIdLookup load(Session session) {
    CloneReferenceIdLookup lookup = new CloneReferenceIdLookup();
    Collection<ServiceGroupAssociation> associations = getAssociations(session);
    for (ServiceGroupAssociation association : associations) {
      // A later association with the same entity and master replaces the earlier clone reference
      // id in the per-entity map, but both ids stay in the id set.
      lookup.put(association.getEntityId(), association.getMasterId(), association.getCloneReferenceId());
    }
    return lookup;
  }

  private Collection<ServiceGroupAssociation> getAssociations(Session session) {
    ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
    loader.setConnectorFromSession(session);
    loader.setServiceGroupId(serviceGroupId);
    return (Collection) loader.execute();
  }

  public void setServiceGroupId(Long id) {
    this.serviceGroupId = id;
  }
  
}
