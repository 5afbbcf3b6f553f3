/*
 * Shared fixtures and a set comparison for the trickle-down tests. It provides two topologies
 * built with addNodeRelationship(child, parent) and an equality check between expected and actual
 * status sets.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;

import java.util.Set;

public class TopologicalTrickleDownProcessorTestHelper {

    /**
     * Equal sizes plus every actual status equalling some expected status counts as a match;
     * elements are compared with equals in a linear scan rather than through contains.
     */
    public static boolean isEqual(Set<EntityStatus> expectedSet, Set<EntityStatus> actualSet) {
        if (expectedSet.size() != actualSet.size()) {
            return false;
        }

        for (EntityStatus actualStatus : actualSet) {
            if (!isStatusInActualSet(expectedSet, actualStatus)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Child 3 under root 1, and child 4 under both roots 1 and 2.
     */
    public static TopologyTreeWithEntityStatus getBasicTree() {
        TopologyTreeWithEntityStatus tree = new TopologyTreeWithEntityStatus();
        tree.addNodeRelationship(3L, 1L);
        tree.addNodeRelationship(4L, 1L);
        tree.addNodeRelationship(4L, 2L);
        return tree;
    }

    public static TopologyTreeWithEntityStatus getComplicatedTree() {
        TopologyTreeWithEntityStatus tree = getBasicTree();
        // Extends the basic tree: 6 under 3 and 4, 7 under 4 and 5, and 8 under 6, giving four
        // levels.
        tree.addNodeRelationship(6L, 3L);
        tree.addNodeRelationship(6L, 4L);
        tree.addNodeRelationship(7L, 4L);
        tree.addNodeRelationship(7L, 5L);
        tree.addNodeRelationship(8L, 6L);
        return tree;
    }

    /**
     * Searches expectedSet, the first argument, for an element equal to actualStatus.
     */
    private static boolean isStatusInActualSet(Set<EntityStatus> expectedSet, EntityStatus actualStatus) {
        for (EntityStatus expectedStatus : expectedSet) {
            if (expectedStatus.equals(actualStatus)) {
                return true;
            }
        }

        return false;
    }
}
