/*
 * Checks how the trickle-down processor re-evaluates a node 9 that is attached under node 7 of the
 * helper's complicated tree. Each case sets node 7's state, links 9 to 7 and stores 9's starting
 * state in the tree. It then runs a fresh processor on a status for 9 that carries that same
 * state. The result is either exactly one status for node 9 with the inherited state, or an empty
 * set when the processor leaves 9 as it is. Node 7's state and earlier attachments of 9 stay in
 * the shared tree across the cases of one test method.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Puts node 7 of the complicated tree into each state, attaches node 9 as its
 * child in each state and checks which state the processor assigns to node 9.
 */
public class TopologicalTrickleDownProcessorReevaluationTest extends TestCase {

	/**
	 * JUnit 3 creates a new test instance for each test method, so each test starts from a freshly
	 * built complicated tree, and setUp then sets nodes 1 to 8 to OK.
	 */
	TopologyTreeWithEntityStatus tree = TopologicalTrickleDownProcessorTestHelper.getComplicatedTree();

	@Override
	public void setUp() {
		setUpTreeState();
	}

	/**
	 * Both failure states on node 7 must push node 9 the same way; the second call runs on the
	 * tree left by the first, with node 7's status overwritten.
	 */
	public void testInheritingCrit() {
		assertInheritingCrit(ErdcSavedState.CRIT);
		assertInheritingCrit(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
	}

	/**
	 * With node 7 failing, node 9 becomes UNKNOWN_DEPENDENCY_FAILURE from OK, OK_RECOVERY, CRIT
	 * and the three unknown states. MAINTENANCE and both dependency-failure states come back
	 * unchanged, which shows as an empty result.
	 */
	private void assertInheritingCrit(ErdcSavedState critState) {
		tree.updateStatus(getStatus(7L, critState));
		assertAddNewNodeToTreeChangesItsState(ErdcSavedState.OK, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeChangesItsState(ErdcSavedState.OK_RECOVERY, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeChangesItsState(ErdcSavedState.CRIT, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeChangesItsState(ErdcSavedState.UNKNOWN, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeChangesItsState(ErdcSavedState.UNKNOWN_RECOVERY,
				ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeChangesItsState(ErdcSavedState.UNKNOWN_PARENT_RECOVERED,
				ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);

		assertAddNewNodeToTreeKeepingState(ErdcSavedState.MAINTENANCE);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);
	}

	public void testInheritingMaint() {
		assertInheritingMaint(ErdcSavedState.MAINTENANCE);
		assertInheritingMaint(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);
	}

	/**
	 * Under a maintenance parent, node 9 turns into MAINTENANCE_DEPENDENCY_FAILURE even from
	 * UNKNOWN_DEPENDENCY_FAILURE; only MAINTENANCE and MAINTENANCE_DEPENDENCY_FAILURE are left
	 * alone.
	 */
	private void assertInheritingMaint(ErdcSavedState maintState) {
		tree.updateStatus(getStatus(7L, maintState));
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.OK);
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.OK_RECOVERY);
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.CRIT);
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.UNKNOWN);
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.UNKNOWN_RECOVERY);
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.UNKNOWN_PARENT_RECOVERED);
		assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);

		assertAddNewNodeToTreeKeepingState(ErdcSavedState.MAINTENANCE);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);
	}

	private void assertAddNewNodeToTreeChangesToMaintDependencyFailure(ErdcSavedState originalState) {
		assertAddNewNodeToTreeChangesItsState(originalState, ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);
	}

	/**
	 * The unknown and recovery states on node 7 count as healthy here: in each of them node 9
	 * keeps whatever state it had, including CRIT and both dependency-failure states.
	 */
	public void testInheritingOk() {
		assertInheritingOK(ErdcSavedState.OK);
		assertInheritingOK(ErdcSavedState.OK_RECOVERY);
		assertInheritingOK(ErdcSavedState.UNKNOWN_PARENT_RECOVERED);
		assertInheritingOK(ErdcSavedState.UNKNOWN);
		assertInheritingOK(ErdcSavedState.UNKNOWN_RECOVERY);
	}

	private void assertInheritingOK(ErdcSavedState okState) {
		tree.updateStatus(getStatus(7L, okState));
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.OK);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.OK_RECOVERY);

		assertAddNewNodeToTreeKeepingState(ErdcSavedState.CRIT);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.MAINTENANCE);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.UNKNOWN);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.UNKNOWN_RECOVERY);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.UNKNOWN_PARENT_RECOVERED);
		assertAddNewNodeToTreeKeepingState(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);
	}

	/**
	 * The processor is given node 9's current state again, so a one-element result means it
	 * derived a different state from node 7; comparison goes through the helper's isEqual, and a
	 * failure shows both sets.
	 */
	private void assertAddNewNodeToTreeChangesItsState(ErdcSavedState originalState, ErdcSavedState expectedState) {
		attachNodeAsChildOf7(originalState);
		Set<EntityStatus> updatedStates = processNodeWithDesiredState(originalState);
		HashSet<EntityStatus> expectedAsSet = getExpectedSetFrom(expectedState);
		assertEqual(expectedAsSet, updatedStates);
	}

	/**
	 * An empty set means the processor reported no node as changed.
	 */
	private void assertAddNewNodeToTreeKeepingState(ErdcSavedState originalState) {
		attachNodeAsChildOf7(originalState);
		Set<EntityStatus> updatedStates = processNodeWithDesiredState(originalState);
		assertTrue(updatedStates.isEmpty());
	}

	/**
	 * A new processor is built on each call, so nothing carries between cases except the shared
	 * tree.
	 */
	private Set<EntityStatus> processNodeWithDesiredState(ErdcSavedState state) {
		TopologicalTrickleDownProcessor processor = new TopologicalTrickleDownProcessor(tree, new DesiredEntityStates());
		Set<EntityStatus> updatedStates = processor.process(getStatus(9L, state));
		return updatedStates;
	}

	private HashSet<EntityStatus> getExpectedSetFrom(ErdcSavedState state) {
		HashSet<EntityStatus> expectedStates = new HashSet<EntityStatus>();
		expectedStates.add(getStatus(9L, state));
		return expectedStates;
	}

	private void assertEqual(Set<EntityStatus> expected, Set<EntityStatus> actual) {
		boolean isEqual = TopologicalTrickleDownProcessorTestHelper.isEqual(expected, actual);
		if (!isEqual) {
			fail("Expecting " + expected.toString() + " actual " + actual.toString());
		}
	}

	/**
	 * The relationship is added again on every case; the following updateStatus resets node 9 to
	 * the given starting state, which matters because process results are never written back to
	 * the tree in this class.
	 */
	private void attachNodeAsChildOf7(ErdcSavedState state) {
		tree.addNodeRelationship(9L, 7L);
		tree.updateStatus(getStatus(9L, state));
	}

	/**
	 * Every node up to 8 starts healthy, so only node 7's own state varies per case.
	 */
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

}
