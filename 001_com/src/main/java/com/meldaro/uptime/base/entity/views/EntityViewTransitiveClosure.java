/*
 * Expands a set of views to include every view below them in the parent tree. setViewsFromDatabase
 * must be called first to fill the id-to-view map. transitiveClosure then builds a
 * parent-to-children index from that map, walks down from each given view, and maps the collected
 * ids back to view objects.
 */
package com.meldaro.uptime.base.entity.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EntityViewTransitiveClosure {
    /**
     * Keyed by view id; any id not found here becomes a null element in the result of
     * transitiveClosure.
     */
    private Map<Long, EntityView> viewsFromDatabase = new HashMap<Long, EntityView>();
    /**
     * Rebuilt on every transitiveClosure call and read by getDirectChildren, so the helpers only
     * work after that rebuild.
     */
    private Map<Long, Set<Long>> parentToChildrenMap;

    /**
     * Example: stored views 1 (no parent), 2 (parent 1), 3 (parent 2) and 4 (no parent); passing
     * view 2 collects ids {2, 3} and returns views 2 and 3. Result order follows HashSet
     * iteration, and the objects come from the stored map, not from the argument.
     */
    public Collection<EntityView> transitiveClosure(Collection<EntityView> visibleViews) {
        Collection<EntityView> allViews = viewsFromDatabase.values();

        parentToChildrenMap = populateParentToChildrenMap(allViews);

        Set<Long> allViewIds = getAllTransitiveChildIds(visibleViews);

        Collection<EntityView> result = new ArrayList<EntityView>();

        for (Long viewId: allViewIds) {
            result.add(viewsFromDatabase.get(viewId));
        }

        return result;
    }

    private Set<Long> getAllTransitiveChildIds(Collection<EntityView> visibleViews) {
        Set<Long> allViewIds = new HashSet<Long>();

        for (EntityView entityView : visibleViews) {
            Long rootId = entityView.getId();
            // The starting view is added to the result itself, not only its descendants.
            allViewIds.add(rootId);
            allViewIds.addAll(getTransitiveChildIdsFor(rootId));
        }
        return allViewIds;
    }

    /**
     * Called with all stored views. Views without a parent are grouped under the null key, which
     * HashMap allows.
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
        // Creates the child set the first time a parent is seen.
        Set<Long> childrenIds = parentToChildrenMap.get(parentId);
        if (childrenIds == null) {
            childrenIds = new HashSet<Long>();
            parentToChildrenMap.put(parentId, childrenIds);
        }
        childrenIds.add(child);
    }

    /**
     * Recursive depth-first walk, so the call depth equals the depth of the subtree. Merging into
     * a set removes duplicates when the same child is reached from more than one starting view.
     */
    private Set<Long> getTransitiveChildIdsFor(Long rootId) {
        Set<Long> result = new HashSet<Long>();
        Set<Long> directChildren = getDirectChildren(rootId);

        for (Long childId : directChildren) {
            result.add(childId);
            result.addAll(getTransitiveChildIdsFor(childId));
        }

        return result;
    }

    private Set<Long> getDirectChildren(Long rootId) {
        // Returns the index's own set rather than a copy; callers here only read it.
        Set<Long> directChildren = parentToChildrenMap.get(rootId);
        if (directChildren == null) {
            return new HashSet<Long>();
        } else {
            return directChildren;
        }
    }

    /**
     * Clearing first removes views from an earlier call; for duplicate ids the last view in the
     * collection wins.
     */
    public void setViewsFromDatabase(Collection<EntityView> views) {
        viewsFromDatabase.clear();

        for (EntityView entityView : views) {
            viewsFromDatabase.put(entityView.getId(), entityView);
        }
    }
}
