/*
 * Exercises EntityStateByParentsStateCalculator with small trees built around child 1000. The
 * helpers write the same parent links and statuses into both trees, so a test models a change by
 * updating only currentTree afterwards. Each case then runs a new calculator over the two trees
 * and compares the returned state with the expected one.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;

import junit.framework.TestCase;

public class EntityStateByParentsStateCalculatorTest extends TestCase {

    private TopologyTreeWithEntityStatus previousTree = new TopologyTreeWithEntityStatus();
    private final TopologyTreeWithEntityStatus currentTree = new TopologyTreeWithEntityStatus();
    /**
     * JUnit 3 creates a new test instance for each test method, so currentTree and childId start
     * fresh in each test as well as previousTree.
     */
    private final Long childId = id(1000L);

    @Override
    protected void setUp() throws Exception {
        previousTree = new TopologyTreeWithEntityStatus();
    }

    /**
     * With no parents and no child status, every parent rule fails and the fallback gives UNKNOWN.
     */
    public void testNoParentsNoStatus() {
        ErdcSavedState result = calculateChildState();

        assertEquals(ErdcSavedState.UNKNOWN, result);
    }

    public void testNoParentsUsesChildsStatus() {
        ErdcSavedState stateOfChild = ErdcSavedState.OK;
        assertChildTransitionsToWhenNoParentsAttached(stateOfChild, stateOfChild);
    }

    /**
     * The OK parent does not matter: one CRIT parent among the current parents' states is enough
     * for the failure rule.
     */
    public void testAnyCritParentResultsInUnknownDependencyFailure() {
        addParent(id(1L), ErdcSavedState.CRIT);
        addParent(id(2L), ErdcSavedState.OK);

        ErdcSavedState result = calculateChildState();

        assertEquals(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE, result);
    }

    public void testUnknownDependencyFailureParentResultsInUnknownDependencyFailure() {
        addParent(id(1L), ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
        addParent(id(2L), ErdcSavedState.OK);

        ErdcSavedState result = calculateChildState();

        assertEquals(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE, result);

    }

    /**
     * The CRIT parent alone would give UNKNOWN_DEPENDENCY_FAILURE, but the maintenance rule is
     * checked first and wins.
     */
    public void testAnyMaintenanceParentResultsInMaintenanceDependencyFailure() {
        addParent(id(1L), ErdcSavedState.CRIT);
        addParent(id(2L), ErdcSavedState.OK);
        addParent(id(3L), ErdcSavedState.MAINTENANCE);

        ErdcSavedState result = calculateChildState();

        assertEquals(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE, result);

    }

    public void testAnyMaintenanceDependencyFailureParentResultsInMaintenanceDependencyFailure() {
        addParent(id(1L), ErdcSavedState.CRIT);
        addParent(id(2L), ErdcSavedState.OK);
        addParent(id(3L), ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);

        ErdcSavedState result = calculateChildState();

        assertEquals(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE, result);

    }

    /**
     * Parent 1 is CRIT in previousTree and OK in currentTree, while parent 2 stays OK. No current
     * parent is in a failure state, so the recovery rule decides, and the move from CRIT to OK
     * makes it fire.
     */
    public void testOneParentRecoveredFromCritResultsInUnknownParentRecovered() {
        Long parentEntityId = id(1L);
        addParent(parentEntityId, ErdcSavedState.CRIT);
        addParent(id(2L), ErdcSavedState.OK);

        transitionStatus(parentEntityId, ErdcSavedState.OK);

        ErdcSavedState result = calculateChildState();

        assertEquals(ErdcSavedState.UNKNOWN_PARENT_RECOVERED, result);
    }

    private void transitionStatus(Long entityId, ErdcSavedState newState) {
        // Only currentTree changes, so previousTree keeps the old state for the transition check.
        currentTree.updateStatus(new EntityStatus(entityId, newState));
    }

    /**
     * Both calls use the same child, and the second call writes a new status for it before
     * calculating again. Each dependency failure state is expected to fall back to UNKNOWN once no
     * parents remain.
     */
    public void testRemovingDependencyRelationshipWhenParentDown() {
        ErdcSavedState previousChildState = ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
        ErdcSavedState calculateChildState = ErdcSavedState.UNKNOWN;

        assertChildTransitionsToWhenNoParentsAttached(previousChildState, calculateChildState);

        previousChildState = ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE;
        calculateChildState = ErdcSavedState.UNKNOWN;

        assertChildTransitionsToWhenNoParentsAttached(previousChildState, calculateChildState);

    }

    /**
     * A previous state that is not a dependency failure is kept unchanged when the child has no
     * parents.
     */
    public void testRemovingDependencyRelationshipWhenParentWasFine() {
        ErdcSavedState previousChildState = ErdcSavedState.WARN;
        ErdcSavedState calculateChildState = ErdcSavedState.WARN;

        assertChildTransitionsToWhenNoParentsAttached(previousChildState, calculateChildState);
    }

    private void assertChildTransitionsToWhenNoParentsAttached(ErdcSavedState previousChildState, ErdcSavedState calculateChildState) {

        addStatus(childId, previousChildState);

        ErdcSavedState calculated = calculateChildState();

        assertEquals(calculateChildState, calculated);
    }

    /**
     * Builds a new calculator on each call, so it always sees the trees as they stand at that
     * moment.
     */
    private ErdcSavedState calculateChildState() {
        EntityStateByParentsStateCalculator calculator = new EntityStateByParentsStateCalculator(previousTree, currentTree);
        return calculator.calculate(childId);
    }

    /**
     * Only autoboxes the given long into a Long.
     */
    private Long id(long entityId) {
        return entityId;
    }

    private void addParent(Long parentEntityId, ErdcSavedState state) {
        // Links go into both trees, so parents are found in the current tree and have statuses in
        // both trees for the transition check.
        previousTree.addNodeRelationship(childId, parentEntityId);
        currentTree.addNodeRelationship(childId, parentEntityId);

        addStatus(parentEntityId, state);
    }

    private void addStatus(Long parentEntityId, ErdcSavedState state) {
        EntityStatus newStatus = new EntityStatus(parentEntityId, state);

        previousTree.updateStatus(newStatus);
        currentTree.updateStatus(newStatus);
    }

}
