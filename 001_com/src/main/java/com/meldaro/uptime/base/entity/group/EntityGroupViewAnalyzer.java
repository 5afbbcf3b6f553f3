/*
 * Collects visible group ids in insertion order without duplicates. Child-parent links must be
 * registered through addChildParent before setGroupAndDescendantsVisible, which marks a group and,
 * recursively, every descendant known at that point.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityGroupViewAnalyzer {
    private List<Long> visible;
    private Map<Long, Long> childParentMap;

    public EntityGroupViewAnalyzer() {
        this.visible = new ArrayList<Long>();
        this.childParentMap = new HashMap<Long, Long>();
    }
    public void addChildParent(long childId, Long parentId){
        // 0 and null both mean no parent, so top-level groups never enter the map.
        if(parentId == null || parentId == 0) return;
        childParentMap.put(childId, parentId);
    }

    public List<Long> getVisibleGroups(){
        return visible;
    }

    public void setGroupVisible(long id){
        add(id);
    }

    public void setGroupAndDescendantsVisible(long id){
        add(id);
        for (Map.Entry<Long, Long> entry : childParentMap.entrySet()) {
            long parent = entry.getValue();
            long child = entry.getKey();
            if (id == parent){
                // Example: with links 1001→1000, 1002→1000 and 1003→1002, marking 1000 adds 1000
                // and then each child followed by its own descendants, in HashMap iteration order.
                setGroupAndDescendantsVisible(child);
            }

        }
    }
    private void add(Long id){
        if (!visible.contains(id)) visible.add(id);
    }
}
