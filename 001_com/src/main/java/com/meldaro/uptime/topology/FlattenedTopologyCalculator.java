package com.meldaro.uptime.topology;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Provide a set of parent relations. After all the relations have been entered, call getFlattenedTopology.
 * This will be the list of all the ancestor -> descendant relations in the dependency tree.
 * Each child keeps only the last parent entered for it. A cycle causes an IllegalArgumentException.
 */
public class FlattenedTopologyCalculator {
    private Map<Long,Long> parentOfMap;

    public FlattenedTopologyCalculator() {
        parentOfMap = new TreeMap<Long,Long>();
    }

    /**
     * A second call for the same child replaces its earlier parent.
     */
    public void addParentRelation(long child, long parent) {
        parentOfMap.put(child, parent);
    }

    /**
     * Walks each child's parent chain and emits one (ancestor, descendant) pair per step. Children
     * come out in ascending id order because the map is a TreeMap. For example, 3->1 and 5->3 give
     * (1,3), then (3,5), (1,5).
     */
    public List<FlattenedTopologyRelation> getFlattenedTopology() {
        List<FlattenedTopologyRelation> flattenedTopology = new ArrayList<FlattenedTopologyRelation>();
        Set<Map.Entry<Long,Long>> rpm = parentOfMap.entrySet();
        for (Map.Entry<Long,Long> entry : rpm) {
            Long child = entry.getKey();
            Long parent = entry.getValue();
            // Holds the nodes already seen on this child's chain; reaching one of them again means
            // the chain loops.
            Set<Long> haveAddedAnAncestorFor = new HashSet<Long>();
            haveAddedAnAncestorFor.add(child);
            while (parent != null) {
                if (haveAddedAnAncestorFor.contains(parent)) {
                    throw new IllegalArgumentException("cycle detected");
                }
                haveAddedAnAncestorFor.add(parent);
                flattenedTopology.add(new FlattenedTopologyRelation(parent, child));
                parent = parentOfMap.get(parent);
            }
        }
        return flattenedTopology;
    }
}
