/*
 * Collects the ids of visible groups. Child-parent links are registered first with addChildParent.
 * Groups are then marked visible either singly or together with all their descendants, and the
 * accumulated list is read with getVisibleGroups. Marking descendants walks only the links stored
 * at that moment.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * iterates through entity groups and calculates which are visible to a given user context.
 */
public class EntityGroupViewAnalyzer {

    private final List<Long> visible = new ArrayList<Long>();
    /**
     * Holds one entry per child; a second call for the same child replaces its parent.
     */
    private final Map<Long, Long> childParentMap = new HashMap<Long, Long>();

    public void addChildParent(long child, Long parentId) {
        // A null or 0 parent marks a root group, which is not stored and so is never found as
        // anyone's child.
        if (parentId == null || parentId == 0) {
        } else {
            childParentMap.put(child, parentId);
        }
    }

    public List<Long> getVisibleGroups() {
        // Returns the internal list itself, so later calls still change what the caller holds.
        return visible;
    }

    public void setGroupVisible(long id) {
        add(id);
    }

    /**
     * Example: with links 2->1 and 3->2, marking 1 adds 1, finds 2 whose parent is 1, recurses to
     * add 2, then finds 3 under 2 and adds 3.
     */
    public void setGroupAndDescendantsVisible(long id) {
        add(id);

        Iterator<Map.Entry<Long, Long>> it = childParentMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<Long, Long> next = it.next();
            long parent = next.getValue();
            long child = next.getKey();
            if (id == parent) {
                setGroupAndDescendantsVisible(child);
            }
        }
    }

    /**
     * Keeps the list free of duplicates; contains scans the list linearly.
     */
    private void add(Long id) {
        if (!visible.contains(id)) {
            visible.add(id);
        }
    }
}
