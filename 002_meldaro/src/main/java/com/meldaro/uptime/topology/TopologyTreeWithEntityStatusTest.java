/*
 * Exercises TopologyTreeWithEntityStatus by building the six-node graph described in the class
 * comment with addNodeRelationship and giving every node a state. It then checks child lookups,
 * parent-state lookups, status lookups and null handling. setUp must build the topology before
 * assigning statuses, because setUpStatus writes into the tree that setUpTopology creates.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * A test class for the TopologyTreeWithEntityStatus class.
 * The [tree] created by this test case, as parent -> child relations:
 * 1 -> 2, 6 -> 2, 2 -> 3, 4 -> 3, 6 -> 4, 5 -> 4
 */
public class TopologyTreeWithEntityStatusTest extends TestCase {
	private TopologyTreeWithEntityStatus tree;
	
	@Override
	public void setUp() {
		setUpTopology();
		setUpStatus();
	}
	
	/**
	 * updateStatus reads the entity id from its argument, so a null status must surface as a
	 * NullPointerException rather than being stored.
	 */
	public void testUpdateNullStatus() {
		try {
			tree.updateStatus(null);
			fail("Should inform caller about null pointer exception");
		} catch (NullPointerException e) {
			//continue
		}
	}
	
	public void testRegularChildren() {
		Set<Long> children = tree.getChildrenOf(6L);
		Set<Long> expectedChildren = getExpectedChildrenOf6();
		assertEquals(expectedChildren, children);
		EntityStatus statusOf6 = tree.getStatusOf(6L);
		assertEquals(ErdcSavedState.CRIT, statusOf6.getState());
	}
	
	/**
	 * Node 7 appears in no relationship and has no status, so every lookup takes its empty or null
	 * branch.
	 */
	public void testNonExistentNode() {
		Set<Long> children = tree.getChildrenOf(7L);
		assertTrue(children.isEmpty());
		Set<ErdcSavedState> parents = tree.getParentsStates(7L);
		assertTrue(parents.isEmpty());
		EntityStatus status = tree.getStatusOf(7L);
		assertEquals(null, status);
	}
	
	/**
	 * Node 6 is a member only as a parent, so it passes the membership check but has no parent
	 * set, giving an empty state set.
	 */
	public void testNoParents() {
		Set<ErdcSavedState> parent = tree.getParentsStates(6L);
		assertEquals(new HashSet<ErdcSavedState>(), parent);
	}
	
	/**
	 * Node 3 is only ever a child, so it has no entry in the children map.
	 */
	public void testNoChildren() {
		Set<Long> children = tree.getChildrenOf(3L);
		assertEquals(new HashSet<Long>(), children);
	}

	private Set<Long> getExpectedChildrenOf6() {
		Set<Long> expectedChildren = new HashSet<Long>();
		expectedChildren.add(2L);
		expectedChildren.add(4L);
		return expectedChildren;
	}
	
	private EntityStatus getStatus(Long id, ErdcSavedState state) {
		return new EntityStatus(id, state);
	}

	private void setUpStatus() {
		tree.updateStatus(getStatus(1L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(2L, ErdcSavedState.UNKNOWN_RECOVERY));
		tree.updateStatus(getStatus(3L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
		tree.updateStatus(getStatus(4L, ErdcSavedState.MAINTENANCE));
		tree.updateStatus(getStatus(5L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
		tree.updateStatus(getStatus(6L, ErdcSavedState.CRIT));
	}

	/**
	 * The first argument is the child: addNodeRelationship(2L, 1L) records the edge 1 -> 2.
	 */
	private void setUpTopology() {
		tree = new TopologyTreeWithEntityStatus();
		tree.addNodeRelationship(2L, 1L);
		tree.addNodeRelationship(2L, 6L);
		tree.addNodeRelationship(3L, 2L);
		tree.addNodeRelationship(3L, 4L);
		tree.addNodeRelationship(4L, 6L);
		tree.addNodeRelationship(4L, 5L);
	}
}
