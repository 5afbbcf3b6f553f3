/*
 * Unit tests for TopologicalTrickleDownProcessor. Each test builds a small parent/child topology
 * and seeds every node's saved state into a TopologyTreeWithEntityStatus. Some tests also record a
 * power-state-based desired state. The test then reports one entity's new state and compares the
 * returned set of changed statuses with an expected set. That expected set holds the reported
 * entity plus each descendant whose state the test expects to change. The tree, the desired states
 * and the last result are instance fields shared by the helpers, so setup must run before process,
 * and assertResults checks the most recent process call.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import static com.meldaro.uptime.base.erdc.ErdcSavedState.CRIT;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.OK;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.OK_RECOVERY;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_HOST_DOWN;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_PARENT_RECOVERED;

public class TopologicalTrickleDownProcessorTest extends TestCase {

    /**
     * Assigned by each test's setup; addStatusToTree and process both dereference it, so a test
     * must set it before calling either.
     */
    private TopologyTreeWithEntityStatus tree;
    /**
     * Desired states keyed by entity id and passed to every processor built in process. JUnit 3
     * creates a fresh test instance for each test method, so entries added here do not carry over
     * between tests.
     */
    private final DesiredEntityStates desiredEntityStates = new DesiredEntityStates();
    /**
     * Holds the set returned by the latest process call; each later call overwrites it.
     */
    private Set<EntityStatus> resultFromTrickleDown;

    /**
     * Basic tree, with 3 under 1 and 4 under both 1 and 2. Both roots start CRIT and both children
     * start UNKNOWN_DEPENDENCY_FAILURE.
     */
    private void setUpBasicTree() {
        tree = TopologicalTrickleDownProcessorTestHelper.getBasicTree();
        addStatusToTree(1L, CRIT);
        addStatusToTree(3L, UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(2L, CRIT);
        addStatusToTree(4L, UNKNOWN_DEPENDENCY_FAILURE);
    }

    public void testSuccessfulRecovery() {
        setUpBasicTree();
        setUpSuccessfulRecovery();
        // With 1 and 3 already back to OK, reporting 2 OK leaves child 4 with two OK parents, so 4
        // is expected to become UNKNOWN_PARENT_RECOVERED.
        process(2L, OK);
        assertResults(getExpectedForSuccessfulRecovery());
    }

    private void setUpSuccessfulRecovery() {
        addStatusToTree(1L, OK);
        addStatusToTree(3L, OK);
    }

    private Set<EntityStatus> getExpectedForSuccessfulRecovery() {
        Set<EntityStatus> expected = new HashSet<EntityStatus>();
        expected.add(getStatus(2L, OK));
        expected.add(getStatus(4L, UNKNOWN_PARENT_RECOVERED));
        return expected;
    }

    public void testUnknownHostDownTricklesToDependencyFailure() {
        setUpBasicTree();
        setAllStatesToOk();
        // Host down on root 1 is expected to mark both its children 3 and 4
        // UNKNOWN_DEPENDENCY_FAILURE; 4 is included even though its other parent 2 is OK.
        process(1L, UNKNOWN_HOST_DOWN);
        assertResults(getExpectedForHostDown());
    }

    private HashSet<EntityStatus> getExpectedForHostDown() {
        HashSet<EntityStatus> expectedResult = new HashSet<EntityStatus>();
        expectedResult.add(getStatus(1L, UNKNOWN_HOST_DOWN));
        expectedResult.add(getStatus(3L, UNKNOWN_DEPENDENCY_FAILURE));
        expectedResult.add(getStatus(4L, UNKNOWN_DEPENDENCY_FAILURE));
        return expectedResult;
    }

    public void testOnlyOneParentRecovered() {
        setUpBasicTree();
        // Root 1 is still CRIT, so child 4 keeps one failed parent and only the reported status
        // comes back.
        process(2L, OK);
        assertResults(getExpectedForNoRecovery());
    }

    private HashSet<EntityStatus> getExpectedForNoRecovery() {
        return new HashSet<EntityStatus>(Arrays.asList(getStatus(2L, OK)));
    }

    public void test2LevelRecovery() {
        setUpComplicatedTree();
        // In the complicated tree, 6 sits under 3 and 4, 7 under 4 and 5, and 8 under 6. With 3
        // OK, 4 turning OK frees 6 and, through 6, its child 8. Node 7 stays out because parent 5
        // is still CRIT.
        process(4L, OK);
        assertResults(getComplicatedRecoveringChildren());
    }

    private Set<EntityStatus> getComplicatedRecoveringChildren() {
        Set<EntityStatus> updatedNodes = new HashSet<EntityStatus>();
        updatedNodes.add(getStatus(4L, OK));
        updatedNodes.add(getStatus(6L, UNKNOWN_PARENT_RECOVERED));
        updatedNodes.add(getStatus(8L, UNKNOWN_PARENT_RECOVERED));
        return updatedNodes;
    }

    public void test4LevelMix() {
        setUpComplicatedTree();
        setUpRootCrit();
        // Parent 2 stays CRIT, so 4 and the nodes below it (6, 7, 8) keep
        // UNKNOWN_DEPENDENCY_FAILURE. Only 3, whose sole parent is 1, is expected to recover.
        process(1L, OK);
        assertResults(get4LevelMixExpectedResult());
    }

    private void setUpRootCrit() {
        addStatusToTree(1L, CRIT);
        addStatusToTree(2L, CRIT);
        addStatusToTree(3L, UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(4L, UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(5L, OK);
        addStatusToTree(6L, UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(7L, UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(8L, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private Set<EntityStatus> get4LevelMixExpectedResult() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(1L, OK));
        updatedEntities.add(getStatus(3L, UNKNOWN_PARENT_RECOVERED));
        return updatedEntities;
    }

    public void test4LevelRecoveryPropagate() {
        setUpComplicatedTree();
        setOnly1RootCrit();
        // With 2 and 5 OK, 1 is the last failed ancestor, so 1 turning OK is expected to move
        // every descendant (3, 4, 6, 7 and 8) to UNKNOWN_PARENT_RECOVERED.
        process(1L, OK);
        assertResults(getDescendantsOfNode1());
    }

    private Set<EntityStatus> getDescendantsOfNode1() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(1L, OK)); // received status
        updatedEntities.add(getStatus(6L, UNKNOWN_PARENT_RECOVERED));
        updatedEntities.add(getStatus(8L, UNKNOWN_PARENT_RECOVERED));
        updatedEntities.add(getStatus(7L, UNKNOWN_PARENT_RECOVERED));
        updatedEntities.add(getStatus(4L, UNKNOWN_PARENT_RECOVERED));
        updatedEntities.add(getStatus(3L, UNKNOWN_PARENT_RECOVERED));
        return updatedEntities;
    }

    public void testVmwareChildUsesPowerStateWhenParentRecovers() {
        setUpBasicTree();

        addDefiningEntityState(3L, CRIT); // 3 resolves to CRIT because it gets its power state
        process(1L, OK); // top level host becomes OK

        // Without a desired state, 3 would be expected as UNKNOWN_PARENT_RECOVERED; here the
        // desired CRIT takes its place. Node 4 is absent because parent 2 is still CRIT.
        assertResults(getExpectedResultsWithVmwareChildren());
    }

    private Set<EntityStatus> getExpectedResultsWithVmwareChildren() {
        Set<EntityStatus> updatedNodes = new HashSet<EntityStatus>();
        updatedNodes.add(getStatus(1L, OK));
        updatedNodes.add(getStatus(3L, CRIT));
        return updatedNodes;
    }

    public void testComplicatedVmwareChildrenUsePowerStateWhenParentRecovers() {
        // 6 and 7 depend on CRIT parents and hence, evaluate to UNKNOWN_DEPENDENCY_FAILURE
        setUpComplicatedTree();
        addStatusToTree(5L, OK); // so they only depend on 4
        addDefiningEntityState(6L, OK); // 6 resolves to OK because it gets its power state
        process(4L, OK); // parent host 4 becomes OK
        // Expected: 6 takes its desired OK instead of UNKNOWN_PARENT_RECOVERED, while 7 and 8,
        // which have no desired entry, get UNKNOWN_PARENT_RECOVERED; 8 follows its parent 6 one
        // level down.
        assertResults(getExpectedWhenVmwareChildIsCritWhenParentRecovered());
    }

    private Set<EntityStatus> getExpectedWhenVmwareChildIsCritWhenParentRecovered() {
        Set<EntityStatus> updatedNodes = new HashSet<EntityStatus>();
        updatedNodes.add(getStatus(4L, OK));
        updatedNodes.add(getStatus(7L, UNKNOWN_PARENT_RECOVERED));
        updatedNodes.add(getStatus(6L, OK));
        updatedNodes.add(getStatus(8L, UNKNOWN_PARENT_RECOVERED));
        return updatedNodes;
    }

    public void testComplicatedVmwareChildrenUsePowerStateWhenParentRecoversAndTreeReEvaluated() {
        // Reuses the previous test's tree, desired states and result. The results are then written
        // back into the tree and 7 is set OK, so a repeated OK report for 4 finds no state left to
        // change.
        testComplicatedVmwareChildrenUsePowerStateWhenParentRecovers();
        updateTreeWithResult();
        childEvaluatesToOkFromRecovery();
        process(4L, OK); // nothing should happen
        assertTrue(resultFromTrickleDown.isEmpty());
    }

    /**
     * Copies each status from the last result into the tree, so the next process call starts from
     * the post-trickle-down states.
     */
    private void updateTreeWithResult() {
        for (EntityStatus updatedResult : resultFromTrickleDown) {
            addStatusToTree(updatedResult.getEntityId(), updatedResult.getState());
        }
    }

    private void childEvaluatesToOkFromRecovery() {
        addStatusToTree(7L, OK);
    }

    public void testRecoveryInterpretedFromSwitchingToHardOk() {
        Long parentId = 1L;
        Long childId = 2L;
        // Two-node tree built without the helper. A CRIT parent switching straight to OK is
        // expected to lift its UNKNOWN_DEPENDENCY_FAILURE child to UNKNOWN_PARENT_RECOVERED.
        tree = new TopologyTreeWithEntityStatus();
        addStatusToTree(parentId, CRIT);
        addStatusToTree(childId, UNKNOWN_DEPENDENCY_FAILURE);
        tree.addNodeRelationship(childId, parentId);
        process(parentId, OK);
        assertResults(getExpectedWithInterpretedRecovery());
    }

    private Set<EntityStatus> getExpectedWithInterpretedRecovery() {
        Set<EntityStatus> updatedNodes = new HashSet<EntityStatus>();
        updatedNodes.add(getStatus(1L, OK));
        updatedNodes.add(getStatus(2L, UNKNOWN_PARENT_RECOVERED));
        return updatedNodes;
    }

    public void testSwitchingToHardOkFromOkRecoveryDoesNotTrickleDown() {
        Long parentId = 1L;
        Long childId = 2L;
        tree = new TopologyTreeWithEntityStatus();
        addStatusToTree(parentId, OK_RECOVERY);
        addStatusToTree(childId, UNKNOWN_PARENT_RECOVERED);
        tree.addNodeRelationship(childId, parentId);

        // The child's OK report runs first, but its result is overwritten. Only the parent's
        // switch from OK_RECOVERY to OK is asserted, and it is expected to change nothing below
        // the parent.
        process(childId, OK);
        process(parentId, OK);
        assertResults(getExpectedWithOkRecoveryToOk());
    }

    private Set<EntityStatus> getExpectedWithOkRecoveryToOk() {
        Set<EntityStatus> updatedNodes = new HashSet<EntityStatus>();
        updatedNodes.add(getStatus(1L, OK));
        return updatedNodes;
    }

    /**
     * Complicated tree with 4 and 5 CRIT, so 6, 7 and 8 start as UNKNOWN_DEPENDENCY_FAILURE.
     */
    private void setUpComplicatedTree() {
        tree = TopologicalTrickleDownProcessorTestHelper.getComplicatedTree();
        addStatusToTree(1L, OK);
        addStatusToTree(2L, OK);
        addStatusToTree(3L, OK);
        addStatusToTree(4L, CRIT);
        addStatusToTree(5L, CRIT);
        addStatusToTree(6L, UNKNOWN_DEPENDENCY_FAILURE); // based on CRIT
        addStatusToTree(7L, UNKNOWN_DEPENDENCY_FAILURE); // based on CRIT
        addStatusToTree(8L, UNKNOWN_DEPENDENCY_FAILURE); // based on 6
    }

    /**
     * Sets ids 1 through 8 to OK; ids 5 to 8 do not appear in the basic tree's relationships.
     */
    private void setAllStatesToOk() {
        addStatusToTree(1L, OK);
        addStatusToTree(2L, OK);
        addStatusToTree(3L, OK);
        addStatusToTree(4L, OK);
        addStatusToTree(5L, OK);
        addStatusToTree(6L, OK);
        childEvaluatesToOkFromRecovery();
        addStatusToTree(8L, OK);
    }

    /**
     * Same as the root-CRIT setup except parent 2 is OK, so 1 is the only failed node that is not
     * a dependency failure.
     */
    private void setOnly1RootCrit() {
        setUpRootCrit();
        addStatusToTree(2L, OK);
    }

    /**
     * Records the state for one entity through tree.updateStatus; tree must already be assigned.
     */
    private void addStatusToTree(Long entityId, ErdcSavedState state) {
        EntityStatus status = getStatus(entityId, state);
        tree.updateStatus(status);
    }

    private EntityStatus getStatus(Long entityId, ErdcSavedState state) {
        return new EntityStatus(entityId, state);
    }

    /**
     * Entries here are what the processor is expected to use in place of UNKNOWN_PARENT_RECOVERED
     * for that entity.
     */
    private void addDefiningEntityState(Long entityId, ErdcSavedState stateBasedOnPowerState) {
        desiredEntityStates.put(entityId, stateBasedOnPowerState);
    }

    /**
     * A new processor is built on every call over the current tree and the shared desired states,
     * and its result replaces resultFromTrickleDown.
     */
    private void process(Long entityId, ErdcSavedState state) {
        TopologicalTrickleDownProcessor processor = new TopologicalTrickleDownProcessor(tree, desiredEntityStates);
        resultFromTrickleDown = processor.process(getStatus(entityId, state));
    }

    /**
     * Fails unless the latest result matches expected according to the helper's equals-based
     * comparison.
     */
    private void assertResults(Set<EntityStatus> expected) {
        assertTrue(TopologicalTrickleDownProcessorTestHelper.isEqual(expected, resultFromTrickleDown));
    }
}
