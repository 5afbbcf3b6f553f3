/*
 * Unit tests for AssociationCalculator that build a desired service group and a set of existing
 * associations from in-memory maps, run them through ServiceGroupToAssociationsConverter and the
 * calculator, and check the add and delete results. Each test fills the maps with the add helpers,
 * calls calculate, then asserts counts and specific entity, master and group triples. Existing
 * associations are always direct: the cross product of existing entities and masters, with no
 * group. Only the map keys matter; the names are labels.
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

	private Map<Long, String> entityMap;
	private Map<Long, String> masterMap;
	private Map<Long, String> groupDefinitionMap;
	private Collection<ServiceGroupAssociation> toAdd;
	private Collection<ServiceGroupAssociation> toDelete;
	private Map<Long, String> existingMasterMap;
	private Map<Long, String> existingEntityMap;
	/**
	 * Group id to member entity ids, handed to the converter in place of its own group lookup.
	 */
	private Map<Long, Collection<Long>> groupToEntityMap;

	/**
	 * Rebuilds the input maps for each test; toAdd and toDelete need no reset because calculate
	 * overwrites both.
	 */
	protected void setUp() throws Exception {
		this.entityMap = new HashMap<>();
		this.masterMap = new HashMap<>();
		this.groupDefinitionMap = new HashMap<>();
		this.existingEntityMap = new HashMap<>();
		this.existingMasterMap = new HashMap<>();
		this.groupToEntityMap = new HashMap<>();
	}

	public void testAddEntityCausesAdd() {
		addMaster(2, "MS Log Scanner");
		addEntity(1, "dev-w2k");

		addExistingMaster(2, "MS Log Scanner");

		calculate();

		// Desired entity 1 with master 2 yields (1,2); there is no existing entity, so the
		// existing cross product is empty and the pair is added.
		assertAssociationsToAddCount(1);
		assertAssociationsToDeleteCount(0);

		assertAssociationToAdd(1, 2,  null);
	}

	public void testAddMasterCausesAdd() {
		addEntity(1, "filter");
		addMaster(2, "MS Log Scanner");

		addExistingEntity(1, "filter");

		calculate();

		assertAssociationsToAddCount(1);
		assertAssociationsToDeleteCount(0);

		assertAssociationToAdd(1, 2,  null);
	}

	public void testCalculateOnFreshServiceGroup() {
		addEntity(1, "elinux");
		addMaster(3, "FSCAP");
		calculate();

		assertAssociationsToAddCount(1);
		assertAssociationsToDeleteCount(0);

		assertAssociationToAdd(1, 3,  null);
	}

	public void testRemoveEntityCausesDelete() {
		addMaster(2, "MS Log Scanner");

		addExistingEntity(1, "dev-w2k");
		addExistingMaster(2, "MS Log Scanner");

		calculate();

		// The desired side has master 2 but no entity, so it yields no association, and existing
		// (1,2) goes to delete.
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

	public void testReplaceMastersAndEntities() {
		addEntity(3, "dev-w2k");
		addMaster(4, "MS Log Scanner");

		addExistingEntity(1, "dev-w2k");
		addExistingMaster(2, "MS Log Scanner");

		calculate();

		// Desired (3,4) and existing (1,2) share nothing, giving one add and one delete.
		assertAssociationsToAddCount(1);
		assertAssociationToAdd(3, 4, null);

		assertAssociationsToDeleteCount(1);
		assertAssociationToDelete(1, 2, null);
	}

	public void testZeroNetChange() {
		addEntity(1, "filter");
		addMaster(2, "MS Log Scanner");

		addExistingEntity(1, "filter");
		addExistingMaster(2, "MS Log Scanner");

		calculate();

		assertAssociationsToDeleteCount(0);
		assertAssociationsToAddCount(0);
	}

	public void testAddEmptyElementGroup() {
		addElementGroup(1L);
		addMaster(2, "MS Log Scanner");

		// Group 1 has no members in groupToEntityMap, so it contributes no association.
		calculate();

		assertAssociationsToDeleteCount(0);
		assertAssociationsToAddCount(0);
	}

	public void testAddSimpleElementGroup() {
		addElementGroup(1L);
		addElementToGroup(1L, 1L);
		addMaster(2, "MS Log Scanner");

		calculate();

		assertAssociationsToDeleteCount(0);

		assertAssociationsToAddCount(1);
		assertAssociationToAdd(1, 2, 1L);
	}

	public void testRecursiveElementGroups() {
		addElementGroup(1L);
		addElementGroup(2L);

		addElementToGroup(1L, 1L);
		addElementToGroup(1L, 2L);

		addMaster(2, "MS Log Scanner");

		// Entity 1 sits in groups 1 and 2, so master 2 yields two associations that differ only in
		// entity group id.
		calculate();

		assertAssociationsToDeleteCount(0);

		assertAssociationsToAddCount(2);
		assertAssociationToAdd(1, 2, 1L);
		assertAssociationToAdd(1, 2, 2L);
	}

	public void testRecursiveElementGroupsWithSameEntity() {
		addEntity(1, "same as in entity group");

		addElementGroup(1L);
		addElementGroup(2L);

		addElementToGroup(1L, 1L);
		addElementToGroup(1L, 2L);

		addMaster(2, "MS Log Scanner");

		calculate();

		assertAssociationsToDeleteCount(0);

		// The direct pair for entity 1 and the two group-derived pairs stay distinct because their
		// group ids differ (null, 1, 2).
		assertAssociationsToAddCount(3);
		assertAssociationToAdd(1, 2, null);
		assertAssociationToAdd(1, 2, 2L);
		assertAssociationToAdd(1, 2, 2L);
	}


	private void addExistingMaster(Integer i, String name) {
		this.existingMasterMap.put(i.longValue(), name);
	}

	private void addExistingEntity(Integer i, String name) {
		this.existingEntityMap.put(i.longValue(), name);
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
	 * Passes on the first association matching the triple and fails only if none does; the failure
	 * message looks the entity name up in entityMap.
	 */
	private void assertCloneParents(Collection<ServiceGroupAssociation> associations, long entityId, long masterId, Long groupId) {
		long expectedEntityId = entityId;
		long expectedMasterId = masterId;
		for (ServiceGroupAssociation association : associations) {
			if (isEqual(association, expectedEntityId, expectedMasterId, groupId)) return;
		}
		fail("no matching parents to add was found for entity " + entityMap.get(expectedEntityId));
	}

	private boolean isEqual(ServiceGroupAssociation association, Long entityId, Long masterId, Long groupId) {
		boolean entityMatched = association.getEntityId().equals(entityId);
		boolean masterMatched = association.getMasterId().equals(masterId);
		// The group id is compared only when the association has one, so an expected group is
		// ignored for a direct association.
		if (association.getEntityGroupId() != null) {
			boolean groupMatched = association.getEntityGroupId().equals(groupId);
			return entityMatched && masterMatched && groupMatched;
		}

		return entityMatched && masterMatched;
	}

	private void calculate() {
		ServiceGroup serviceGroup = new ServiceGroup();
		serviceGroup.setEntityIds(entityMap.keySet());
		serviceGroup.setMasterIds(masterMap.keySet());
		serviceGroup.setEntityGroupIds(groupDefinitionMap.keySet());

		// The existing side is built only from the existing maps, independent of the desired maps.
		Set<Long> entityIds = existingEntityMap.keySet();
		Set<Long> masters = existingMasterMap.keySet();

		Set<ServiceGroupAssociation> exisitingAssociations = createAssociations(entityIds, masters);

		// The anonymous subclass supplies group membership from groupToEntityMap and reports no
		// unmonitorable entities, so both inputs come from the test's maps.
		ServiceGroupToAssociationsConverter converter = new ServiceGroupToAssociationsConverter(serviceGroup) {
			protected Map<Long, Collection<Long>> getEntityGroupIdToEntityIdMap() {
				return groupToEntityMap;
			}

			protected Collection<Long> getUnmonitorableEntityIds() {
				return new HashSet<>();
			}
		};
		Set<ServiceGroupAssociation> serviceGroupAssociations = converter.getAssociations();
		AssociationCalculator calculator = new AssociationCalculator(serviceGroupAssociations, exisitingAssociations);
		toAdd = calculator.getAssociationsToAdd();
		toDelete = calculator.getAssociationsToDelete();

	}

	private Set<ServiceGroupAssociation> createAssociations(Set<Long> entityIds, Set<Long> masters) {
		Set<ServiceGroupAssociation> exisitingAssociations = new HashSet<>();
		// Every existing entity is paired with every existing master; e.g. entities {1} and
		// masters {2} give the single direct association (1,2), and an empty side gives none.
		for (Long entityId : entityIds) {
			for (Long masterId : masters) {
				ServiceGroupAssociation association = createDirectAssociation(entityId, masterId);
				exisitingAssociations.add(association);
			}
		}

		return exisitingAssociations;
	}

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

	private void addElementGroup(Long id) {
		// Every group gets the same label; calculate reads only the key.
		this.groupDefinitionMap.put(id, "element group 1");
	}

	private void addElementToGroup(Long entityId, Long groupId) {
		Collection<Long> elementsInGroup = groupToEntityMap.get(groupId);
		// The member list is created on first use; it is a list, so adding an entity twice to a
		// group keeps both entries.
		if (elementsInGroup == null) {
			elementsInGroup = new ArrayList<>();
			groupToEntityMap.put(groupId, elementsInGroup);
		}
		elementsInGroup.add(entityId);
	}


}
