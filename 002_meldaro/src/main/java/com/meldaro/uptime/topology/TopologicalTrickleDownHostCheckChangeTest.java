/*
 * Tests the trickle-down processor on the helper's basic tree when entity 1 changes from CRIT.
 * Each test builds a new tree, sets entities 1 to 4 to CRIT, and then feeds in a new state for
 * entity 1. The set of statuses the processor reports is compared with an expected set. In both
 * cases entity 1 takes the new state, entity 3 becomes UNKNOWN_PARENT_RECOVERED and entity 4
 * becomes UNKNOWN_DEPENDENCY_FAILURE. Entity 2 is not in either expected set.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class TopologicalTrickleDownHostCheckChangeTest extends TestCase {

    private TopologyTreeWithEntityStatus tree;

    /**
     * Recovery of entity 1 to plain OK is expected to carry through to its descendants as listed
     * in the expected set.
     */
    public void testCritToOK() {
        tree = TopologicalTrickleDownProcessorTestHelper.getBasicTree();
        setAllToState(ErdcSavedState.CRIT);
        Set<EntityStatus> processedStates = process(1L, ErdcSavedState.OK);

        boolean isEqual = TopologicalTrickleDownProcessorTestHelper.isEqual(processedStates, getExpectedForCritToOk());
        assertTrue(isEqual);
    }

    private Set<EntityStatus> getExpectedForCritToOk() {
        Set<EntityStatus> expected = new HashSet<EntityStatus>();
        expected.add(new EntityStatus(1L, ErdcSavedState.OK));
        expected.add(new EntityStatus(3L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
        expected.add(new EntityStatus(4L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
        return expected;
    }
    
    /**
     * Same starting state as the OK case; only entity 1's own reported state differs, while 3 and
     * 4 are expected to end up the same.
     */
    public void testCritToOKRecovery() {
        tree = TopologicalTrickleDownProcessorTestHelper.getBasicTree();
        setAllToState(ErdcSavedState.CRIT);
        Set<EntityStatus> processedStates = process(1L, ErdcSavedState.OK_RECOVERY);

        boolean isEqual = TopologicalTrickleDownProcessorTestHelper.isEqual(processedStates, getExpectedForCritToOkRecovery());
        assertTrue(isEqual);
    }

    private Set<EntityStatus> getExpectedForCritToOkRecovery() {
        Set<EntityStatus> expected = new HashSet<EntityStatus>();
        expected.add(new EntityStatus(1L, ErdcSavedState.OK_RECOVERY));
        expected.add(new EntityStatus(3L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
        expected.add(new EntityStatus(4L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
        return expected;
    }
    
    /**
     * A fresh processor per call means the reported set holds only this one change's updates; it
     * uses a newly constructed DesiredEntityStates.
     */
    private Set<EntityStatus> process(Long entityId, ErdcSavedState state) {
        TopologicalTrickleDownProcessor processor = new TopologicalTrickleDownProcessor(tree, new DesiredEntityStates());
        EntityStatus newStatus = new EntityStatus(entityId, state);
        return processor.process(newStatus);
    }

    /**
     * Every entity is given a status before processing, so the processor has a prior status to
     * compare against for 1, 2, 3 and 4.
     */
    private void setAllToState(ErdcSavedState state) {
        addStatusToTree(1L, state);
        addStatusToTree(3L, state);
        addStatusToTree(2L, state);
        addStatusToTree(4L, state);
    }

    private void addStatusToTree(Long entityId, ErdcSavedState state) {
        tree.updateStatus(new EntityStatus(entityId, state));
    }

}
