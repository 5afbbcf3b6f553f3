package com.meldaro.uptime.base.servicegroup.association;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * This class is used to quickly determine if a clone reference exists already given an entity id and a master id.
 * For every entity id, there is a map of masters -> clone references. To find out if a group clone is already 
 * parented, just get the ServicegroupClone.id and see if it exists in the set.
 * 
 * During all of this both entity ids and master ids are assumed to be free of duplicates.
 */
public class CloneReferenceIdLookup {

  /**
   * Each entity gets its own master map, created on first access.
   */
  private Map<Long, Map<Long, Long>> map; // entity id --> { master ids --> clone reference ids(should be unique) }
  private Set<Long> cloneReferenceIds;

  public CloneReferenceIdLookup() {
    map = new HashMap<Long, Map<Long, Long>>();
    cloneReferenceIds = new HashSet<Long>();
  }
  
  /**
   * A repeated entity and master pair overwrites the earlier reference id in the map, but the old
   * id stays in cloneReferenceIds.
   */
  public void put(Long entityId, Long masterId, Long cloneReferenceId) {
    final Map<Long, Long> masterToClone = getMapForEntity(entityId);
    masterToClone.put(masterId, cloneReferenceId);
    cloneReferenceIds.add(cloneReferenceId);
  }

  private Map<Long, Long> getMapForEntity(Long entityId) {
    Map<Long, Long> masterToClone = map.get(entityId);
    if (masterToClone == null) {
      masterToClone = new HashMap<Long, Long>();
      map.put(entityId, masterToClone);
    }
    return masterToClone;
  }
  
  /**
   * Returns null when the pair is unknown; as a side effect it leaves an empty master map behind
   * for a new entity.
   */
  public Long getCloneReferenceId(ServiceGroupAssociation association) {
    Long entityId = association.getEntityId();
    final Map<Long, Long> masterToCloneReference = getMapForEntity(entityId);
    return masterToCloneReference.get(association.getMasterId());
  }

  public void put(ServiceGroupAssociation association) {
    put(association.getEntityId(), association.getMasterId(), association.getCloneReferenceId());
  }

  /**
   * Checks by reference id alone, regardless of which entity or master it was stored under.
   */
  public boolean hasCloneReferenceId(Long cloneReferenceId) {
    return cloneReferenceIds.contains(cloneReferenceId);
  }

}
