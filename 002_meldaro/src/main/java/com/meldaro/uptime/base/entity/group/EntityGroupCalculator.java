/*
 * Answers tree questions about entity groups from two id maps: child group to parent group, and
 * entity to its group. A parent id of 0 marks the top of the tree, and every upward walk stops
 * there. The constructor keeps both maps as given and derives reversed maps once. Those reversed
 * maps give the direct entities and the direct child groups of each group. Queries for descendants
 * either recurse through the child map or rebuild an ancestor-propagated map on every call.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class EntityGroupCalculator {

   /**
    * Maps each group id to its parent group id, with 0 for groups directly under the root.
    */
   private final Map<Long, Long> parentGroupMap;
   /**
    * Despite the name, this holds only the direct child group ids of each parent, including key 0
    * for top-level groups. Full descent comes from the recursion in getDescendantGroupsFor.
    */
   private final Map<Long,Set<Long>> descendantGroupsByGroupId;
   /**
    * Maps a group id to the entities placed directly in it, not those in nested groups.
    */
   private final Map<Long,Set<Long>> hostIdsPerGroupId;
   private final Map<Long, Long> groupIdByEntityIdMap;

   public EntityGroupCalculator(Map<Long,Long> groupTree, Map<Long,Long> groupByEntityMap) {
      parentGroupMap = groupTree;
      groupIdByEntityIdMap = groupByEntityMap;
      hostIdsPerGroupId = reverseMap(groupByEntityMap);
      descendantGroupsByGroupId = reverseMap(groupTree);
   }

   /**
    * Starts from each group's direct entities and pushes them up to every ancestor. A group's set
    * may already hold hosts pushed from below, which are pushed again. Sets absorb the repeats, so
    * the outcome does not depend on iteration order.
    */
   private Map<Long, Set<Long>> calculateDescendantHostsByGroup() {
      Map<Long, Set<Long>> groupToDescendantHost = reverseMap(groupIdByEntityIdMap);

      // loop through each group and add its hosts to its ancestors
      for (Long groupId : parentGroupMap.keySet()) {
         Long parentGroupId = parentGroupMap.get(groupId);

         Set<Long> hostList = groupToDescendantHost.get(groupId);
         if (hostList != null) {
            // add the hosts to all the ancestor groups, because they are also descendants of those
            addHostsToAncestors(groupToDescendantHost, parentGroupId, hostList);
         }
      }
      return groupToDescendantHost;
   }

   /**
    * Walks from the given parent upward, adding the host ids to each ancestor's set. It creates
    * the set the first time an ancestor is reached and stops at the root marker 0.
    */
   private void addHostsToAncestors(Map<Long, Set<Long>> groupToDescendantHost, Long parentGroup, Set<Long> hostList) {
      Long currentAncestorGroup = parentGroup;
      while (!isParentRootGroup(currentAncestorGroup)) {
         Set<Long> ancestorHosts = groupToDescendantHost.get(currentAncestorGroup);
         if (!ancestorHasHosts(ancestorHosts)) {
            ancestorHosts = new HashSet<Long>();
         }
         ancestorHosts.addAll(hostList);
         groupToDescendantHost.put(currentAncestorGroup, ancestorHosts);
         currentAncestorGroup = parentGroupMap.get(currentAncestorGroup);
      }
   }

   private boolean ancestorHasHosts(Set<Long> ancestorHosts) {
      return ancestorHosts != null;
   }
   

   private boolean isParentRootGroup(Long parentGroupId) {
      // Compares a boxed Long to int 0 by unboxing, so this is a numeric test, not an identity
      // test.
      return parentGroupId == 0;
   }

   /**
    * Rebuilds the propagated map on every call. For example, group 1003 holds entity 4 directly
    * and receives 5 from 1004 and 6 from 1005, giving {4,5,6}.
    */
   public Set<Long> getDescendantEntityIdsByGroup(Long entityGroupId) {
      if (entityGroupId == null) {
         return Collections.emptySet();
      }

      Map<Long, Set<Long>> descandentHostIds = calculateDescendantHostsByGroup();
      Set<Long> entityIds = descandentHostIds.get(entityGroupId);
      if (entityIds == null) {
         return Collections.emptySet();
      }
      return entityIds;
   }

   /**
    * Returns only the entities placed directly in the group. The set returned is the one stored in
    * the reversed map.
    */
   public Set<Long> getEntityIdsInGroup(Long entityGroupId) {
      if (entityGroupId == null) {
         return Collections.emptySet();
      }
      Set<Long> entityIds = hostIdsPerGroupId.get(entityGroupId);
      if (entityIds == null) {
         return Collections.emptySet();
      }
      return entityIds;
   }

   /**
    * Inverts a many-to-one map into value → set of keys. For example, {2→1000, 3→1001, 7→1000}
    * becomes {1000:{2,7}, 1001:{3}}. The TreeMap keeps the resulting keys in ascending order.
    */
   private Map<Long, Set<Long>> reverseMap(Map<Long,Long> groupByEntityMap) {
      Map<Long, Set<Long>> result = new TreeMap<Long,Set<Long>>();

      for (Map.Entry<Long,Long> entry : groupByEntityMap.entrySet()) {
         Long entityId = entry.getKey();
         long groupId = entry.getValue();
         Set<Long> list = result.get(groupId);
         if (list == null) {
            list = new HashSet<Long>();
         }
         list.add(entityId);
         result.put(groupId, list);
      }
      return result;
   }

   /**
    * Lists the entity's own group and every ancestor up to, but not including, the root. For
    * example, entity 3 is in 1001, whose parent is 1000, whose parent is 0, giving {1000,1001}. An
    * unknown entity gives an empty set.
    */
   public Collection<Long> getAffectedGroupIdsForEntityId(long entityId) {
      Collection<Long> ids = new TreeSet<Long>();
      Long groupId = groupIdByEntityIdMap.get(entityId);
      while (groupId != null && !isParentRootGroup(groupId)) {
         ids.add(groupId);
         groupId = parentGroupMap.get(groupId);
      }
      return ids;
   }

   /**
    * Returns ancestors nearest first, excluding the group itself and the root. For example, 1005
    * gives [1004, 1003, 1002, 1000].
    */
   public List<Long> getAncestorGroupsFor(Long groupId) {
      List<Long> ancestors = new ArrayList<Long>();
      if (groupId == null || isParentRootGroup(groupId)) {
         return ancestors;
      }
      Long parentId = parentGroupMap.get(groupId);
      while (parentId != null && !isParentRootGroup(parentId)) {
         ancestors.add(parentId);
         parentId = parentGroupMap.get(parentId);
      }
      return ancestors;
   }

   /**
    * Recurses once per child, so the recursion goes as deep as the tree and every call builds a
    * new set. For example, 1002 has child 1003, which leads to 1004 and then 1005, giving
    * {1003,1004,1005}.
    */
   public Collection<Long> getDescendantGroupsFor(Long groupId) {
      if (groupId == null) {
         return Collections.emptySet();
      }

      final Set<Long> subGroupIds = descendantGroupsByGroupId.get(groupId);
      if (subGroupIds == null) {
         return Collections.emptySet();
      }
      Set<Long> result = new HashSet<Long>();
      result.addAll(subGroupIds);
      for (Long subGroupId : subGroupIds) {
         result.addAll(getDescendantGroupsFor(subGroupId));
      }
      return result;
   }

   /**
    * Returns the groups of the given set that have no ancestor in that set (ie. the ones closest to the root).
    */
   public List<Long> getCommonAncestorGroupsFor(Collection<Long> groupIds) {
      List<Long> result = new ArrayList<Long>();
      if (groupIds.isEmpty()) {
         return result;
      }
      for (Long groupId : groupIds) {
         if (groupId == null) {
            continue;
         }
         if (isParentRootGroup(groupId)) {
            result.add(groupId);
         }
         // The flag starts true and is cleared only if some ancestor of this group is itself in
         // the input collection.
         boolean foundCommonParent = true;
         Long parentGroupId = parentGroupMap.get(groupId);
         // For example, with input {1001, 1002, 1005}, the walk from 1005 reaches 1002, which is
         // in the input, so 1005 is dropped. 1001 and 1002 reach only 1000 and then 0, so they are
         // kept.
         while (parentGroupId != null && !isParentRootGroup(parentGroupId)) {
            if (groupIds.contains(parentGroupId)) {
               foundCommonParent = false;
               break;
            }
            parentGroupId = parentGroupMap.get(parentGroupId);
         }
         if (foundCommonParent) {
            result.add(groupId);
         }
      }
      return result;
   }

   public Long getGroupId(Long hostId) {
      return groupIdByEntityIdMap.get(hostId);
   }
}
