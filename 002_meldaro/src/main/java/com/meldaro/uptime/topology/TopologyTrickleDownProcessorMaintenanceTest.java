/*
 * Checks how TopologicalTrickleDownProcessor treats maintenance states on the shared eight-node
 * tree from the test helper. setUp marks all eight nodes OK. Each test then overrides some states,
 * feeds one new status through a freshly built processor, and compares the returned set of changed
 * statuses with an expected set. The cases assume nodes 6, 7 and 8 lie below node 4, since putting
 * 4 in MAINTENANCE is paired with MAINTENANCE_DEPENDENCY_FAILURE on those three.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class TopologyTrickleDownProcessorMaintenanceTest extends TestCase {
	TopologyTreeWithEntityStatus tree;
	private Set<EntityStatus> result;
	
	@Override
	public void setUp() {
		tree = TopologicalTrickleDownProcessorTestHelper.getComplicatedTree();
		setUpTreeState();
	}

	private void setUpTreeState() {
		tree.updateStatus(getStatus(1L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(2L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(3L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(4L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(5L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(6L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(7L, ErdcSavedState.OK));
		tree.updateStatus(getStatus(8L, ErdcSavedState.OK));
	}

	private EntityStatus getStatus(Long entityId, ErdcSavedState state) {
		return new EntityStatus(entityId, state);
	}

	/**
	 * With node 8 in maintenance, a CRIT on 6 is expected to yield only 6's own status, with no
	 * entry for 8.
	 */
	public void testSimpleMaintenanceNoTrickleDown() {
		tree.updateStatus(getStatus(8L, ErdcSavedState.MAINTENANCE));
		process(6L, ErdcSavedState.CRIT);
		assertResults(getSimpleTestExpectedResults());
	}
	
	/**
	 * Node 1 going CRIT is expected to change only 1 and 3; the maintenance states on 4, 6, 7 and
	 * 8 keep them out of the result.
	 */
	public void testCritTrickleDownStopped() {
		setUpLevel2NodeInMaintenance();
		process(1L, ErdcSavedState.CRIT);
		assertResults(getCritTrickleDownStoppedExpectedResults());
	}
	
	public void testMaintenanceRecovery() {
		setUpLevel2NodeInMaintenance();
		process(4L, ErdcSavedState.UNKNOWN_RECOVERY);
		assertResults(getMaintenanceRecoverySuccessExpcetedResults());
	}
	
	/**
	 * This repeats the recovery of node 4 from testMaintenanceRecovery, but with 1 CRIT and 3
	 * UNKNOWN_DEPENDENCY_FAILURE, so 4 and its three dependents are expected to end as
	 * UNKNOWN_DEPENDENCY_FAILURE instead of recovering.
	 */
	public void testMaintenanceRecoveryOverridden() {
		setUpMaintAndCrit();
		process(4L, ErdcSavedState.UNKNOWN_RECOVERY);
		assertResults(getMaintenanceRecoveryOverriddenExpcetedResults());
	}

	/**
	 * A new processor with fresh DesiredEntityStates is built per call, so only the tree's current
	 * states carry over; the result is kept in a field for assertResults, which must run after
	 * this.
	 */
	private void process(Long entityId, ErdcSavedState newState) {
		TopologicalTrickleDownProcessor processor = new TopologicalTrickleDownProcessor(tree, new DesiredEntityStates());
		result = processor.process(getStatus(entityId, newState));
	}

	private void assertResults(Set<EntityStatus> expected) {
		// Equality is judged by the shared helper rather than by Set.equals on the two sets.
		boolean isEqual = TopologicalTrickleDownProcessorTestHelper.isEqual(expected, result);
		assertTrue(isEqual);
	}

	private Set<EntityStatus> getMaintenanceRecoverySuccessExpcetedResults() {
		Set<EntityStatus> expected = new HashSet<EntityStatus>();
		expected.add(getStatus(4L, ErdcSavedState.UNKNOWN_RECOVERY));
		expected.add(getStatus(6L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
		expected.add(getStatus(7L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
		expected.add(getStatus(8L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
		return expected;
	}

	private Set<EntityStatus> getMaintenanceRecoveryOverriddenExpcetedResults() {
		Set<EntityStatus> expected = new HashSet<EntityStatus>();
		expected.add(getStatus(4L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
		expected.add(getStatus(6L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
		expected.add(getStatus(7L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
		expected.add(getStatus(8L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
		return expected;
	}

	private void setUpMaintAndCrit() {
		setUpLevel2NodeInMaintenance();
		tree.updateStatus(getStatus(1L, ErdcSavedState.CRIT));
		tree.updateStatus(getStatus(3L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
	}

	private Set<EntityStatus> getCritTrickleDownStoppedExpectedResults() {
		Set<EntityStatus> expected = new HashSet<EntityStatus>();
		expected.add(getStatus(1L, ErdcSavedState.CRIT));
		expected.add(getStatus(3L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
		return expected;
	}

	private void setUpLevel2NodeInMaintenance() {
		tree.updateStatus(getStatus(4L, ErdcSavedState.MAINTENANCE));
		tree.updateStatus(getStatus(6L, ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE));
		tree.updateStatus(getStatus(7L, ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE));
		tree.updateStatus(getStatus(8L, ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE));
	}

	public Set<EntityStatus> getSimpleTestExpectedResults() {
		HashSet<EntityStatus> result = new HashSet<EntityStatus>();
		result.add(getStatus(6L, ErdcSavedState.CRIT));
		return result;
	}
}
