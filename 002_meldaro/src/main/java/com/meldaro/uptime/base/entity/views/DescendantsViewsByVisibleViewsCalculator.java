/*
 * Expands a set of root views into those views plus every view below them in the parent hierarchy.
 * Callers first load all stored views with setViewsFromDatabase and then call
 * getDescendantsOfViews. That method builds a parent-to-children index from the stored views,
 * walks it recursively from each root id and maps the collected ids back to stored views. The
 * index is kept in a field, so the private walk helpers only work after getDescendantsOfViews has
 * rebuilt it.
 */
package com.meldaro.uptime.base.entity.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DescendantsViewsByVisibleViewsCalculator {

    /**
     * Keyed by view id, so a later view with the same id replaces an earlier one.
     */
    private final Map<Long, EntityView> viewsFromDatabase = new HashMap<Long, EntityView>();
    private Map<Long, Set<Long>> parentToChildrenMap;

    public Collection<EntityView> getDescendantsOfViews(Collection<EntityView> visibleViews) {
        Collection<EntityView> allViews = this.viewsFromDatabase.values();
        // Rebuilt on every call from all stored views, not just the roots, so views added through
        // setViewsFromDatabase between calls are picked up.
        this.parentToChildrenMap = populateParentToChildrenMap(allViews);

        Set<Long> allViewIds = getAllDescendantChildIds(visibleViews);
        Collection<EntityView> result = new ArrayList<EntityView>();
        // The ids come from a HashSet, so each view appears once even when roots overlap, and the
        // order is unspecified. A root id with no stored view yields a null element here.
        for (Long viewId : allViewIds) {
            EntityView entityView = this.viewsFromDatabase.get(viewId);
            result.add(entityView);
        }
        return result;
    }

    private Set<Long> getAllDescendantChildIds(Collection<EntityView> visibleViews) {
        Set<Long> allViewIds = new HashSet<Long>();
        for (EntityView entityView : visibleViews) {
            Long rootId = entityView.getId();
            allViewIds.add(rootId);
            allViewIds.addAll(getDescendantChildIdsFor(rootId));
        }
        return allViewIds;
    }

    /**
     * Views without a parent go under the null key, which HashMap permits. Example: views 1 (no
     * parent), 2 (parent 1) and 3 (parent 2) give {null:[1], 1:[2], 2:[3]}, and a walk from 1
     * collects {1, 2, 3}.
     */
    private Map<Long, Set<Long>> populateParentToChildrenMap(Collection<EntityView> visibleViews) {
        Map<Long, Set<Long>> parentToChildrenMap = new HashMap<Long, Set<Long>>();
        for (EntityView entityView : visibleViews) {
            Long parentId = entityView.getParentId();
            Long viewId = entityView.getId();
            addRelation(parentToChildrenMap, parentId, viewId);
        }
        return parentToChildrenMap;
    }

    private void addRelation(Map<Long, Set<Long>> parentToChildrenMap, Long parentId, Long child) {
        Set<Long> childrenIds = parentToChildrenMap.get(parentId);
        if (childrenIds == null) {
            childrenIds = new HashSet<Long>();
            parentToChildrenMap.put(parentId, childrenIds);
        }
        childrenIds.add(child);
    }

    /**
     * Depth-first recursion over the index. Parent links must not form a cycle, or the recursion
     * never ends.
     */
    private Set<Long> getDescendantChildIdsFor(Long rootId) {
        Set<Long> result = new HashSet<Long>();
        Set<Long> directChildren = getDirectChildren(rootId);
        for (Long childId : directChildren) {
            result.add(childId);
            result.addAll(getDescendantChildIdsFor(childId));
        }
        return result;
    }

    private Set<Long> getDirectChildren(Long rootId) {
        Set<Long> directChildren = parentToChildrenMap.get(rootId);
        if (directChildren == null) {
            // Leaf views get an empty set instead of null, so the recursive loop needs no check.
            return new HashSet<Long>();
        }
        return directChildren;
    }

    public void setViewsFromDatabase(Collection<EntityView> views) {
        this.viewsFromDatabase.clear();
        for (EntityView entityView : views) {
            this.viewsFromDatabase.put(entityView.getId(), entityView);
        }
    }
}
