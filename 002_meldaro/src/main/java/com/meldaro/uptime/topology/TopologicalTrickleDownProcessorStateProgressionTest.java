/*
 * Drives a chain of state changes on the helper's complicated tree and checks the set of statuses
 * the trickle-down processor reports at each step. Each step runs a fresh processor on one node's
 * new state and compares the result with a hard-coded expected set. It then writes every reported
 * status back into the tree, so later steps see the effects of earlier ones. The order in
 * testRootCritThenRecover therefore matters: nodes 1, 2 and 5 fail in turn, then recover in the
 * same order.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class TopologicalTrickleDownProcessorStateProgressionTest extends TestCase{

    /**
     * Replaced by the complicated tree in setUpComplicatedTree before any processing happens.
     */
    private TopologyTreeWithEntityStatus tree = new TopologyTreeWithEntityStatus();

    private void addStatusToTree(Long entityId, ErdcSavedState state) {
        EntityStatus status = getStatus(entityId, state);
        tree.updateStatus(status);
    }

    private EntityStatus getStatus(Long entityId, ErdcSavedState state) {
        return new EntityStatus(entityId, state);
    }

    /**
     * Overwrites the tree field, so statuses held by the earlier tree are discarded; the writes
     * below then override the all-OK baseline for five nodes.
     */
    protected void setUpComplicatedTree() {
        tree = TopologicalTrickleDownProcessorTestHelper.getComplicatedTree();
        setAllStatesToOk();
        // starter state
        addStatusToTree(4L, ErdcSavedState.CRIT);
        addStatusToTree(5L, ErdcSavedState.CRIT);

        addStatusToTree(6L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(7L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
        addStatusToTree(8L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
    }

    /**
     * Because setAllStatesToOk runs after the complicated setup, the test begins with all eight
     * nodes OK and the starter failures are overwritten.
     */
    private void setUpTree() {
        setUpComplicatedTree();
        setAllStatesToOk();
    }

    private void setAllStatesToOk() {

        addStatusToTree(1L, ErdcSavedState.OK);
        addStatusToTree(2L, ErdcSavedState.OK);
        addStatusToTree(3L, ErdcSavedState.OK);
        addStatusToTree(4L, ErdcSavedState.OK);
        addStatusToTree(5L, ErdcSavedState.OK);

        addStatusToTree(6L, ErdcSavedState.OK);
        addStatusToTree(7L, ErdcSavedState.OK);
        addStatusToTree(8L, ErdcSavedState.OK);
    }

    /**
     * Node 1 failing yields itself plus nodes 3, 4, 6, 7 and 8 as UNKNOWN_DEPENDENCY_FAILURE.
     * Nodes 2 and 5 then report only themselves, because after the write-back those descendants
     * already hold that state. Recovery releases nodes step by step, each to
     * UNKNOWN_PARENT_RECOVERED: node 1 going OK releases only node 3, node 2 releases 4, 6 and 8,
     * and node 5 releases 7.
     */
    public void testRootCritThenRecover() {
        setUpTree();
        assertRootChangesState(1L, ErdcSavedState.CRIT);
        assertRootChangesState(2L, ErdcSavedState.CRIT);

        assertRootChangesState(5L, ErdcSavedState.CRIT);

        assertRootChangesState(1L, ErdcSavedState.OK);
        assertRootChangesState(2L, ErdcSavedState.OK);

        assertRootChangesState(5L, ErdcSavedState.OK);
    }

    /**
     * The processed node's own new status is part of the expected set, and writing the result back
     * is what lets the next step build on this one.
     */
    private void assertRootChangesState(Long rootNode, ErdcSavedState state) {
        TopologicalTrickleDownProcessor processor = new TopologicalTrickleDownProcessor(tree, new DesiredEntityStates());
        Set<EntityStatus> descendantStatus = processor.process(getStatus(rootNode, state));
        Set<EntityStatus> expected = lookupExpectedStateWhenNodeInState(rootNode, state);
        assertEquals(expected, descendantStatus);
        updateStatusSnapShot(descendantStatus);
    }

    /**
     * Being more specific than TestCase's assertEquals(Object, Object), this private overload is
     * picked for two sets, so comparison uses the helper's isEqual rather than Set.equals.
     */
    private void assertEquals(Set<EntityStatus> recoveringChildren, Set<EntityStatus> expected) {
        boolean isEqual = TopologicalTrickleDownProcessorTestHelper.isEqual(expected, recoveringChildren);
        assertTrue(isEqual);
    }

    private void updateStatusSnapShot(Set<EntityStatus> descendantStatus) {
        for (EntityStatus status : descendantStatus) {
            tree.updateStatus(status);
        }
    }

    /**
     * Only CRIT and OK on nodes 1, 2 and 5 have expectations; any other pair returns null.
     */
    private Set<EntityStatus> lookupExpectedStateWhenNodeInState(final Long node, final ErdcSavedState state) {
        if (node.equals(1L) && isStateCrit(state)) {
            return getExpectedDescendantsWhenRoot1InCrit();
        } else if (node.equals(2L) && isStateCrit(state)) {
            return getExpectedDescendantsWhenRoot2InCrit();
        } else if (node.equals(5L) && isStateCrit(state)) {
            return getExpectedDescendantsWhenRoot5InCrit();
        } else if (node.equals(1L) && isStateOk(state)) {
            return getExpectedDescendantsWhenRoot1OK();
        } else if (node.equals(2L) && isStateOk(state)) {
            return getExpectedDescendantsWhenRoot2OK();
        } else if (node.equals(5L) && isStateOk(state)) {
            return getExpectedDescendantsWhenRoot5OK();
        }
        return null;
    }

    /**
     * By the time node 5 recovers, node 7 is the only node still in UNKNOWN_DEPENDENCY_FAILURE,
     * and it alone moves to UNKNOWN_PARENT_RECOVERED.
     */
    private Set<EntityStatus> getExpectedDescendantsWhenRoot5OK() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(5L, ErdcSavedState.OK));
        updatedEntities.add(getStatus(7L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
        return updatedEntities;
    }

    private Set<EntityStatus> getExpectedDescendantsWhenRoot2OK() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(2L, ErdcSavedState.OK));

        updatedEntities.add(getStatus(6L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
        updatedEntities.add(getStatus(8L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));

        updatedEntities.add(getStatus(4L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
        return updatedEntities;
    }

    private Set<EntityStatus> getExpectedDescendantsWhenRoot1OK() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(1L, ErdcSavedState.OK));
        updatedEntities.add(getStatus(3L, ErdcSavedState.UNKNOWN_PARENT_RECOVERED));
        return updatedEntities;
    }

    private boolean isStateOk(ErdcSavedState state) {
        return state == ErdcSavedState.OK;
    }

    private boolean isStateCrit(ErdcSavedState state) {
        return state == ErdcSavedState.CRIT;
    }

    /**
     * Nothing beyond node 5 itself is expected, as every node affected by the earlier failure of
     * node 1 is already in UNKNOWN_DEPENDENCY_FAILURE.
     */
    private Set<EntityStatus> getExpectedDescendantsWhenRoot5InCrit() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(5L, ErdcSavedState.CRIT));
        return updatedEntities;
    }

    private Set<EntityStatus> getExpectedDescendantsWhenRoot2InCrit() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(2L, ErdcSavedState.CRIT));
        return updatedEntities;
    }

    /**
     * The widest expected change: five nodes move from OK to UNKNOWN_DEPENDENCY_FAILURE together
     * with node 1 going CRIT.
     */
    private Set<EntityStatus> getExpectedDescendantsWhenRoot1InCrit() {
        Set<EntityStatus> updatedEntities = new HashSet<EntityStatus>();
        updatedEntities.add(getStatus(1L, ErdcSavedState.CRIT));

        updatedEntities.add(getStatus(6L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
        updatedEntities.add(getStatus(8L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
        updatedEntities.add(getStatus(7L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));

        updatedEntities.add(getStatus(4L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));
        updatedEntities.add(getStatus(3L, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE));

        return updatedEntities;
    }
}
