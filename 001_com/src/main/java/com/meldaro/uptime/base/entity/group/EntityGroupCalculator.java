/*
 * Answers group-membership questions from two in-memory maps: each group's parent id, where 0
 * marks a root, and each entity's group id. The constructor derives reversed maps, parent to
 * direct children and group to direct entity ids. calculateTransitiveClosure then extends the
 * entity lists so that a group's list also holds the entities of its descendant groups. Queries
 * either walk parent links up from an entity or recurse down the children map.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class EntityGroupCalculator {
    private final Map<Long,Long> parentGroupMap;
    /**
     * Parent id to direct child group ids; top-level groups are listed under key 0.
     */
    private final Map<Long,List<Long>> transitiveGroupMap;
    /**
     * Group id to entity ids; these are direct members only until calculateTransitiveClosure adds
     * the members of descendant groups.
     */
    private final Map<Long,List<Long>> hostIdsPerGroupId;
    private final Map<Long,Long> groupIdByEntityIdMap;

    public EntityGroupCalculator(Map<Long,Long> groupTree, Map<Long,Long> groupByEntityMap){
        parentGroupMap = groupTree;
        groupIdByEntityIdMap = groupByEntityMap;
        hostIdsPerGroupId = reverseMap(groupByEntityMap);
        transitiveGroupMap = reverseMap(groupTree);
    }

    public void calculateTransitiveClosure(){
        // Read from a fresh reversal so that entities already pushed into an ancestor's list are
        // not pushed on again from that ancestor.
        Map<Long, List<Long>> directHostIdsPerGroupId = reverseMap(groupIdByEntityIdMap);
        for (Long groupId : parentGroupMap.keySet()) {
            Long parentGroupId = parentGroupMap.get(groupId);
            // Climbs from the group to the root and adds the group's direct entities to every
            // ancestor. With the test data, entity 3 of group 1001 is added to 1000, giving [1, 2,
            // 3].
            while(parentGroupId != 0L){
                List<Long> hostIdList = directHostIdsPerGroupId.get(groupId);
                if (hostIdList != null) {
                    List<Long> childIdList = hostIdsPerGroupId.get(parentGroupId);
                    if (childIdList == null) childIdList = new ArrayList<Long>();
                    childIdList.addAll(hostIdList);
                    hostIdsPerGroupId.put(parentGroupId, childIdList);
                }
                parentGroupId = parentGroupMap.get(parentGroupId);
            }
        }
    }

    public Collection<Long> getEntityIdsInGroup(Long entityGroupId) {
        if (entityGroupId == null) return new ArrayList<Long>();
        List<Long> entityIds = hostIdsPerGroupId.get(entityGroupId);
        if (entityIds == null) return new ArrayList<Long>();
        // Returns the internal list itself, so changes made by a caller show in later calls.
        return entityIds;
    }

    private Map<Long, List<Long>> reverseMap(Map<Long, Long> sourceMap){
        Map<Long, List<Long>> result = new TreeMap<Long,List<Long>>();

        for (Map.Entry<Long, Long> entry : sourceMap.entrySet()) {
            Long entityId = entry.getKey();
            // Values are unboxed here, so the source map must hold no null values. Keys go into
            // each list in the source map's iteration order.
            long groupId = entry.getValue();

            List<Long> list = result.get(groupId);
            if(list == null){
                list = new ArrayList<Long>();
            }
            list.add(entityId);
            result.put(groupId, list);
        }

        return result;
    }

    public Collection<Long> getAffectedGroupIdsForEntityId(long entityId) {
        Collection<Long> ids = new TreeSet<Long>();
        Long groupId = groupIdByEntityIdMap.get(entityId);
        // Stops at an unknown entity, a missing parent or the 0 root marker; the TreeSet returns
        // the ids in ascending order.
        while (groupId != null && groupId != 0) {
            ids.add(groupId);
            groupId = parentGroupMap.get(groupId);
        }
        return ids;
    }

    public List<Long> getTransitiveGroupsForGroup(Long groupId) {
        if (groupId == null) return new ArrayList<Long>();
        List<Long> subGroupIds = transitiveGroupMap.get(groupId);
        if (subGroupIds == null) return new ArrayList<Long>();

        List<Long> result = new ArrayList<Long>();
        result.addAll(subGroupIds);
        // Direct children come first, then each child's descendants: for group 1000 that is [1001,
        // 1002], then [1003].
        for (Long subGroupId : subGroupIds) {
            result.addAll(getTransitiveGroupsForGroup(subGroupId));
        }
        return result;
    }

    public Long getGroupId(Long hostId){
        return groupIdByEntityIdMap.get(hostId);
    }
}
