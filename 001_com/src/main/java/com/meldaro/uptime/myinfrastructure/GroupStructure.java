/*
 * Builds, for one user, a snapshot of the entity-group tree that later lookups answer from: the
 * parent map, per-group element counts rolled up the tree, deletable flags, and the groups the
 * user can see. setUserId must come first, and calculate() must run before canDeleteGroup,
 * getRecursiveElementCount or isGroupVisible, because those read only the fields that calculate()
 * fills. calculate() feeds group membership and the user's visible entities into per-group counts.
 * It then hands those counts and the parent map to RecursiveElementCounter for the totals and
 * deletable flags. Visibility is decided by walking the parent map upward from the loaded visible
 * groups.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.dataservice.simple.LeastCommonParentVisibleGroupsLoader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityGroupIdsByUserIdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupStructure {

    /**
     * Passed to every user-scoped loader; stays null until setUserId is called.
     */
    private Long userId;
    /**
     * Maps a child group id to its parent id; the walk in isGroupAncestorOfAnother treats 0 as the
     * parent of a top-level group.
     */
    private Map<Long, Long> entityGroupToParentMap;
    private Map<Long, GroupCountItem> recursiveElementCounts;
    private Map<Long, Boolean> deletableMap;
    private List<Long> visibleGroups;
    private ArrayList<Long> leastCommonParentVisibleGroups;


    public GroupStructure() {
        super();
    }

    private Map<Long, List<Long>> loadEntityGroupMembership() {
        EntityGroupMembershipLoader loader = new EntityGroupMembershipLoader();
        return (Map<Long, List<Long>>) loader.execute();
    }

    private List<Long> loadVisibleEntities() {
        UserGroupEntityIdsByUserListLoader visibleLoader = new UserGroupEntityIdsByUserListLoader();
        visibleLoader.setUserId(userId);
        return (List<Long>) visibleLoader.execute();
    }

    private Map<Long, GroupCountItem> calculateGroupCounts(List<Long> visibleEntities,
        Map<Long, List<Long>> entityGroupMembership)
    {
        EntityCountByEntityGroupIdCalculator calculator = new EntityCountByEntityGroupIdCalculator();
        calculator.setVisibleEntities(visibleEntities);
        calculator.setEntityGroupMembershipMap(entityGroupMembership);
        return calculator.calculate();
    }

    public void calculate() {
        Map<Long, List<Long>> entityGroupMembership = loadEntityGroupMembership();
        List<Long> visibleEntities = loadVisibleEntities();
        entityGroupToParentMap = (Map<Long, Long>) new EntityGroupTreeLoader().execute();
        // Direct counts per group, built from the user's visible entities only; the recursive
        // roll-up is done next.
        Map<Long, GroupCountItem> counts = calculateGroupCounts(visibleEntities, entityGroupMembership);

        RecursiveElementCounter counter = new RecursiveElementCounter();
        counter.setEntityGroupParentMap(entityGroupToParentMap);
        counter.setEntityGroupSizeMap(counts);
        recursiveElementCounts = counter.calculate();
        // Read after calculate() on the same counter, so it holds the flags from that run.
        deletableMap = counter.getDeletableMap();

        visibleGroups = loadVisibleGroups();
        leastCommonParentVisibleGroups = loadLeastCommonParentVisibleGroups();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    private List<Long> loadVisibleGroups() {
        VisibleEntityGroupIdsByUserIdLoader groupVisibilityLoaderSlow = new VisibleEntityGroupIdsByUserIdLoader();
        groupVisibilityLoaderSlow.setUserId(userId);
        return (List<Long>) groupVisibilityLoaderSlow.execute();
    }

    private ArrayList<Long> loadLeastCommonParentVisibleGroups() {
        ArrayList<Long> directParentIds = new ArrayList<Long>();
        LeastCommonParentVisibleGroupsLoader leastCommonParentVisibleGroupLoader =
                new LeastCommonParentVisibleGroupsLoader();
        leastCommonParentVisibleGroupLoader.setUserId(userId);
        List<EntityGroup> directParentGroups = (List<EntityGroup>) leastCommonParentVisibleGroupLoader.load();
        for (EntityGroup group : directParentGroups) {
            directParentIds.add(group.getId());
        }
        return directParentIds;
    }

    public Boolean canDeleteGroup(Long groupId) {
        // A plain map lookup, so a group missing from the counter's result gives null rather than
        // false.
        return deletableMap.get(groupId);
    }

    public GroupCountItem getRecursiveElementCount(Long groupId) {
        return recursiveElementCounts.get(groupId);
    }

    /**
     * Returns true only when the group is a strict ancestor of a visible group, a strict ancestor
     * of a least-common-parent visible group, or is itself one of the latter; being listed in
     * visibleGroups is not one of these tests.
     */
    public boolean isGroupVisible(Long groupId) {
        for (Long visibleGroup : visibleGroups) {
            if (isGroupAncestorOfAnother(groupId, visibleGroup)) {
                return true;
            }
        }

        if (isGroupAncestorOfLeastCommonParentVisibleGroups(groupId)) {
            return true;
        }

        return leastCommonParentVisibleGroups.contains(groupId);

    }

    private boolean isGroupAncestorOfLeastCommonParentVisibleGroups(Long groupId) {
        for (Long visibleGroup : leastCommonParentVisibleGroups) {
            if (isGroupAncestorOfAnother(groupId, visibleGroup)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The test is strict: the walk starts at another's parent, so a group is never its own
     * ancestor. With 5→4, 4→3, 3→0, the call (3, 5) checks 4, then 3, and returns true; the call
     * (5, 5) checks 4 and 3, stops at 0 and returns false.
     */
    public boolean isGroupAncestorOfAnother(Long group, Long another) {
        // walk up the parent chain until the root marker 0 is reached
        Long parent = entityGroupToParentMap.get(another);
        while (parent != 0) {
            if (group.equals(parent)) {
                return true;
            }
            parent = entityGroupToParentMap.get(parent);
        }
        return false;
    }
}
