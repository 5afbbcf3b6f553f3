/*
 * Tests AssociationCalculator from start to finish. Each test fills maps for the desired service
 * group (direct entities, masters, entity groups and their members) and for the existing stored
 * state. Then calculate builds both association sets and records the additions and deletions for
 * the asserts. The desired associations come from ServiceGroupToAssociationsConverter, which is
 * set up to read group membership from groupToEntityMap and to see no unmonitorable entities. The
 * existing ones are every existing entity paired with every existing master, all direct. setUp
 * recreates the maps, so tests share no state.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class AssociationCalculatorTest extends TestCase {

  /**
   * These hold the desired direct entity ids and master ids, mapped to display names. Only the
   * keys reach the service group; entity names are used only in the failure message.
   */
  private Map<Long, String> entityMap;
  private Map<Long, String> masterMap;

  /**
   * Desired entity group ids; a group yields associations only through its members in
   * groupToEntityMap.
   */
  private Map<Long, String> groupDefinitionMap;
  /**
   * Results of the last calculate call, read by the assertion helpers.
   */
  private Collection<ServiceGroupAssociation> toAdd;
  private Collection<ServiceGroupAssociation> toDelete;
  
  // These maps are used for calculating differences (diffs)
  private Map<Long, String> existingMasterMap;
  private Map<Long, String> existingEntityMap;

  /**
   * Maps an entity group id to its member entity ids; the converter override in calculate returns
   * it.
   */
  private Map<Long, Collection<Long>> groupToEntityMap;

  @Override
  protected void setUp() throws Exception {
    entityMap = new HashMap<Long, String>();
    masterMap = new HashMap<Long, String>();
    groupDefinitionMap = new HashMap<Long, String>();
    existingEntityMap = new HashMap<Long, String>();
    existingMasterMap = new HashMap<Long, String>();
    groupToEntityMap = new HashMap<Long, Collection<Long>>();
    
  }

  /**
   * The existing state is master 2 with no entities, so nothing is stored; adding entity 1 yields
   * exactly one addition, entity 1 with master 2.
   */
  public void testAddEntityCausesAdd() {
    addMaster(2, "MS Log Scanner");

    addEntity(1, "dev-w2k");

    addExistingMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToAddCount(1);
    assertAssociationsToDeleteCount(0);
    assertAssociationToAdd(1, 2, null);

  }

  /**
   * This mirrors the case above: entity 1 existed without masters, so adding master 2 creates the
   * single pair.
   */
  public void testAddMasterCausesAdd() {
    addEntity(1, "filter");
    addMaster(2, "MS Log Scanner");

    addExistingEntity(1, "filter");

    calculate();

    assertAssociationsToAddCount(1);
    assertAssociationsToDeleteCount(0);
    assertAssociationToAdd(1, 2, null);
  }

  public void testCalculateOnFreshServiceGroup() {
    addEntity(1, "elinux");
    addMaster(3, "FSCAP");

    calculate();

    assertAssociationsToAddCount(1);
    assertAssociationsToDeleteCount(0);
    assertAssociationToAdd(1, 3, null);
  }

  /**
   * Entity 1 and master 2 existed, giving the stored pair (1, 2). The desired state drops entity
   * 1, so that pair is deleted and nothing is added.
   */
  public void testRemoveEntityCausesDelete() {
    addMaster(2, "MS Log Scanner");

    addExistingEntity(1, "dev-w2k");

    addExistingMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToAddCount(0);
    assertAssociationsToDeleteCount(1);
    assertAssociationToDelete(1, 2, null);
  }

  public void testRemoveMasterCausesDelete() {
    addEntity(1, "dev-w2k");

    addExistingEntity(1, "dev-w2k");
    addExistingMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToAddCount(0);
    assertAssociationsToDeleteCount(1);
    assertAssociationToDelete(1, 2, null);
  }

  /**
   * The desired pair (3, 4) shares no ids with the stored pair (1, 2), so one addition and one
   * deletion are expected; equal names do not make them equal.
   */
  public void testReplaceMastersAndEntities() {
    addEntity(3, "dev-w2k");
    addMaster(4, "MS Log Scanner");

    addExistingEntity(1, "dev-w2k");
    addExistingMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToAddCount(1);
    assertAssociationToAdd(3, 4, null);
    assertAssociationsToDeleteCount(1);
    assertAssociationToDelete(1, 2, null);
  }

  /**
   * Identical desired and existing pairs compare equal, so both differences are empty.
   */
  public void testZeroNetChange() {
    addEntity(1, "filter");
    addMaster(2, "MS Log Scanner");

    addExistingEntity(1, "filter");
    addExistingMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToDeleteCount(0);
    assertAssociationsToAddCount(0);
  }

  /**
   * Group 1 has no members in groupToEntityMap, so no association arises even though a master is
   * present.
   */
  public void testAddEmptyElementGroup() {
    addElementGroup(1L, "element group 1");
    addMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToDeleteCount(0);
    assertAssociationsToAddCount(0);
  }

  public void testAddSimpleElementGroup() {
    addElementGroup(1L, "element group 1");
    addElementToGroup(1L, 1L);

    addMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToDeleteCount(0);
    assertAssociationsToAddCount(1);
    assertAssociationToAdd(1, 2, 1L);
  }

  /**
   * Entity 1 is put into both group 1 and group 2. The two additions differ only in entity group
   * id, which equality counts.
   */
  public void testRecursiveElementGroups() {
    addElementGroup(1L, "element group 1");
    addElementGroup(2L, "element group 2");

    addElementToGroup(1L, 1L);
    addElementToGroup(1L, 2L);

    addMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToDeleteCount(0);
    assertAssociationsToAddCount(2);
    assertAssociationToAdd(1, 2, 1L);
    assertAssociationToAdd(1, 2, 2L);
  }

  /**
   * Entity 1 also appears directly, which adds a third association with a null group id alongside
   * the two group ones.
   */
  public void testRecursiveElementGroupsWithSameEntity() {
    addEntity(1, "same as in entity group");

    addElementGroup(1L, "element group 1");
    addElementGroup(2L, "element group 2");

    addElementToGroup(1L, 1L);
    addElementToGroup(1L, 2L);

    addMaster(2, "MS Log Scanner");

    calculate();

    assertAssociationsToDeleteCount(0);
    assertAssociationsToAddCount(3);
    
    assertAssociationToAdd(1, 2, null);
    assertAssociationToAdd(1, 2, 1L);
    assertAssociationToAdd(1, 2, 2L);
  }

  private void addExistingMaster(Integer i, String name) {
    existingMasterMap.put(i.longValue(), name);
  }

  private void addExistingEntity(Integer i, String name) {
    existingEntityMap.put(i.longValue(), name);
  }

  private void assertAssociationsToAddCount(int expected) {
    assertEquals(expected, toAdd.size());
  }

  private void assertAssociationsToDeleteCount(int expected) {
    assertEquals(expected, toDelete.size());
  }

  private void assertAssociationToDelete(long entityId, long masterId, Long entityGroupId) {
    assertCloneParents(toDelete, entityId, masterId, entityGroupId);
  }

  private void assertAssociationToAdd(long entityId, long masterId, Long entityGroupId) {
    assertCloneParents(toAdd, entityId, masterId, entityGroupId);
  }

  /**
   * Passes as soon as any association matches; otherwise fails, naming the entity from entityMap.
   */
  private void assertCloneParents(Collection<ServiceGroupAssociation> associations, long entityId, long masterId, Long groupId) {
    long expectedEntityId = entityId;
    long expectedMasterId = masterId;
    for (ServiceGroupAssociation association : associations) {
      if (isEqual(association, expectedEntityId, expectedMasterId, groupId)) {
        return;
      }
    }

    fail("no matching parents to add was found for entity " + entityMap.get(expectedEntityId));
  }

  /**
   * If the association has no entity group id, only entity and master are compared, so an expected
   * null group matches any direct association. Otherwise the stored group id must equal groupId.
   */
  private boolean isEqual(ServiceGroupAssociation association, Long entityId, Long masterId, Long groupId) {
    boolean entityMatched = association.getEntityId().equals(entityId);
    boolean masterMatched = association.getMasterId().equals(masterId);
    if (association.getEntityGroupId() != null) {
      boolean groupMatched = association.getEntityGroupId().equals(groupId);
      return entityMatched && masterMatched && groupMatched;
    }
    return entityMatched && masterMatched;
  }

  private void calculate() {
    ServiceGroup serviceGroup = new ServiceGroup();

    // Only the key sets are passed on; the names stay in the test.
    serviceGroup.setEntityIds(entityMap.keySet());
    serviceGroup.setMasterIds(masterMap.keySet());
    serviceGroup.setEntityGroupIds(groupDefinitionMap.keySet());

    Set<Long> entityIds = existingEntityMap.keySet();
    Set<Long> masters = existingMasterMap.keySet();
    Set<ServiceGroupAssociation> exisitingAssociations = createAssociations(entityIds, masters);
    
    // The overrides give the converter the test's group map and an empty unmonitorable set, so
    // group membership comes only from addElementToGroup.
    ServiceGroupToAssociationsConverter converter = new ServiceGroupToAssociationsConverter(serviceGroup) {
      @Override
      protected Map<Long, Collection<Long>> getEntityGroupIdToEntityIdMap() {
        return groupToEntityMap;
      }

      @Override
      protected Collection<Long> getUnmonitorableEntityIds() {
        return new HashSet<Long>();
      }
    };

    Set<ServiceGroupAssociation> serviceGroupAssociations = converter.getAssociations();

    // Desired set first, existing set second: the constructor order decides which difference
    // counts as additions.
    AssociationCalculator calculator = new AssociationCalculator(serviceGroupAssociations, exisitingAssociations);
    toAdd = calculator.getAssociationsToAdd();
    toDelete = calculator.getAssociationsToDelete();
  }

  /**
   * Example: existing entities {1} and masters {2} give one association (1, 2, null); an empty
   * side gives none, as in testCalculateOnFreshServiceGroup.
   */
  private Set<ServiceGroupAssociation> createAssociations(Set<Long> entityIds, Set<Long> masters) {
    Set<ServiceGroupAssociation> exisitingAssociations = new HashSet<ServiceGroupAssociation>();

    for (Long entityId : entityIds) {
      for (Long masterId : masters) {
        ServiceGroupAssociation association = createDirectAssociation(entityId, masterId);
        exisitingAssociations.add(association);
      }
    }
    return exisitingAssociations;
  }

  /**
   * Builds a direct association: only entity and master are set on a fresh clone reference, and
   * the entity group stays null.
   */
  private ServiceGroupAssociation createDirectAssociation(Long entityId, Long masterId) {
    ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
    clone.setEntityId(entityId);
    clone.setMasterId(masterId);
    
    ServiceGroupAssociation association = new ServiceGroupAssociation();
    association.setClone(clone);
    association.setEntityGroupId(null);
    return association;
  }

  private void addEntity(Integer id, String name) {
    entityMap.put(id.longValue(), name);
  }

  private void addMaster(Integer id, String name) {
    masterMap.put(id.longValue(), name);
  }

  private void addElementGroup(Long id, String name) {
    groupDefinitionMap.put(id, name);
  }

  /**
   * The parameter order is entity, then group. The member list is created on first use and accepts
   * repeats.
   */
  private void addElementToGroup(Long entityId, Long groupId) {
    Collection<Long> elementsInGroup = groupToEntityMap.get(groupId);
    if (elementsInGroup == null) {
      elementsInGroup = new ArrayList<Long>();
      groupToEntityMap.put(groupId, elementsInGroup);
    }
    elementsInGroup.add(entityId);
  }
}
