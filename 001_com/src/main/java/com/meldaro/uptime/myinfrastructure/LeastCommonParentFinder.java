/*
 * Finds the nearest group that is an ancestor-or-self of every group in a list, using a
 * child-to-parent map; both setters must be called before find(), and an empty list gives null.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeastCommonParentFinder {

    private List<Long> leastCommonParentVisibleGroups = new ArrayList<Long>();
    private Map<Long, Long> entityGroupToParentMap;

    public Long find() {
        return findLeastCommonParent();
    }

    private Long findLeastCommonParent() {
        // Keeps the first group's chain order, so after the intersections index 0 is the shared
        // group closest to the first group. With 7→2, 5→4→3→2 and 2→1, the chains [7,2,1] and
        // [5,4,3,2,1] leave [2,1], and 2 is returned.
        List<Long> commonParents = new ArrayList<Long>();
        for (Long directParentGroup : leastCommonParentVisibleGroups) {
            List<Long> currentParents = getParentArray(directParentGroup);
            if (commonParents.isEmpty()) {
                commonParents = currentParents;
            }else{
                commonParents.retainAll(currentParents);
            }
        }
        if(commonParents.isEmpty()){
            return null;
        }
        return commonParents.get(0);
    }

    private List<Long> getParentArray(Long group) {
        // Starts with the group itself, then adds each parent upward until the map has no entry or
        // maps to null, as it does for a root.
        List<Long> list = new ArrayList<Long>();
        list.add(group);
        Long parent = entityGroupToParentMap.get(group);
        while(parent != null) {
            list.add(parent);
            parent = entityGroupToParentMap.get(parent);
        }
        return list;
    }

    public void setEntityGroupToParentMap(Map<Long, Long> entityGroupToParentMap) {
        this.entityGroupToParentMap = entityGroupToParentMap;
    }

    public List<Long> getLeastCommonParentVisibleGroups() {
        return leastCommonParentVisibleGroups;
    }

    public void setLeastCommonParentVisibleGroups(List<Long> leastCommonParentVisibleGroups) {
        this.leastCommonParentVisibleGroups = leastCommonParentVisibleGroups;
    }
}
