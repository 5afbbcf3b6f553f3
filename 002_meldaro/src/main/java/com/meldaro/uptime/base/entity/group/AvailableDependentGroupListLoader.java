/*
 * Builds the list of entity groups a user may pick for a dependent of a given parent host. It
 * takes every group reachable through the user's user groups and drops any group on a blacklist.
 * The blacklist joins two sources: groups the topology manager blocks for the parent host, and the
 * parent host's own group together with all of that group's ancestors. Both setUserId and
 * setParentHostId must be called before load, since each helper reads those fields.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AvailableDependentGroupListLoader extends Loader<List<EntityGroup>>{
   private Long userId;
   private Long parentHostId;

   @Override
   public List<EntityGroup> load(Session session) {
      // The result follows the iteration order of the HashSet of visible groups, so callers get no
      // fixed ordering.
      List<EntityGroup> result = new ArrayList<EntityGroup>();

      Set<EntityGroup> groupSet = getVisibleEntityGroups(session);
      Set<Long> blackList = getGroupsThatContainATopologicalParentOfTheParentHost(session);
      // The topology set is a fresh HashSet, so adding the ancestor ids to it here does not touch
      // anything the topology manager owns.
      blackList.addAll(getAncestorGroupsThatContainTheParentHost(session));

      for (EntityGroup group : groupSet) {
         if (!blackList.contains(group.getId())) {
            result.add(group);
         }
      }

      return result;
   }

   /**
    * Collects the parent host's group id and then climbs the child-to-parent map from the tree
    * loader until a lookup returns null. For example, with a map {5→3, 3→0} and the host in group
    * 5, the list becomes 5, 3, 0, and the walk stops because 0 has no entry.
    */
   private List<Long> getAncestorGroupsThatContainTheParentHost(Session session) {
      UptimeHost parent = getParent(session);
      EntityGroup currentGroup = parent.getEntityGroup();
      List<Long> blackList = new ArrayList<Long>();
      Long currentGroupId = currentGroup.getId();
      blackList.add(currentGroupId);

      EntityGroupTreeLoader treeLoader = new EntityGroupTreeLoader();
      treeLoader.setConnectorFromSession(session);
      Map<Long, Long> groupMap = treeLoader.execute();

      // The lookup starts from the host's own group, which was added above, so every id added
      // inside the loop is a strict ancestor.
      Long parentGroupId = groupMap.get(currentGroupId);
      while (parentGroupId != null) {
         blackList.add(parentGroupId);
         parentGroupId = groupMap.get(parentGroupId);
      }

      return blackList;
   }

   private Set<Long> getGroupsThatContainATopologicalParentOfTheParentHost(Session session) {
      Set<Long> blackList = new HashSet<Long>();

      TopologyManager manager = new TopologyManager();
      manager.setSession(session);
      blackList.addAll(manager.getBlackListedGroupIds(parentHostId));

      return blackList;
   }

   /**
    * Loads the parent host by id on each call, using the id set through setParentHostId.
    */
   private UptimeHost getParent(Session session) {
      UptimeHostLoader loader = new UptimeHostLoader();
      loader.setId(parentHostId);
      return loader.load(session);
   }

   /**
    * Gathers the descendant entity groups of every user group the user belongs to. Because they go
    * into a set, a group reachable through several user groups appears once.
    */
   private Set<EntityGroup> getVisibleEntityGroups(Session session) {
      Set<EntityGroup> groupSet = new HashSet<EntityGroup>();
      UserGroupListByUserLoader groupLoader = new UserGroupListByUserLoader();
      groupLoader.setUserId(userId);
      List<UserGroup> groups = groupLoader.load(session);
      for (UserGroup group : groups) {
         groupSet.addAll(group.getDescendantEntityGroups());
      }
      return groupSet;
   }

   public void setUserId(Long userId) {
      this.userId = userId;
   }

   public void setParentHostId(Long parentHostId) {
      this.parentHostId = parentHostId;
   }
}
