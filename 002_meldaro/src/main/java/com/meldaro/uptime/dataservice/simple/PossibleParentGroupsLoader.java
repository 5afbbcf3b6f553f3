/*
 * Returns the groups visible to a user, minus every group whose topological host is the entity
 * itself or one of its topological descendants, and minus all descendant groups of those. load
 * first builds this blacklist from the descendant ids, every group membership row and the group
 * calculator. It then walks the visible groups and keeps the rest in the order their loader
 * returned them. Both setEntityId and setUserId must be called before load, since the helpers read
 * those fields.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimListLoader;
import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class PossibleParentGroupsLoader extends Loader<Collection<EntityGroup>> {
  private Long userId;
  private Long entityId;

  public Collection<EntityGroup> load(Session session) {
    // The blacklist comes back as a HashSet, so each contains check in the loop below is a
    // constant-time lookup rather than a scan.
    Collection<Long> blackListedGroups = getBlackListedGroups(session);
    Collection<EntityGroup> sortedVisibleGroups = getVisibleSlimGroups(session);
    Collection<EntityGroup> filteredGroups = new ArrayList<EntityGroup>();
    for (EntityGroup entityGroup : sortedVisibleGroups) {
      if (!blackListedGroups.contains(entityGroup.getId())) {
        filteredGroups.add(entityGroup);
      }
    }
    return filteredGroups;
  }

  private Collection<Long> getBlackListedGroups(Session session)
  {
    Collection<Long> descendants = getToplogicalDescendants(entityId, session);
    List<TopologyGroupMembership> allGroupMemberships = getAllTopologicalGroups(session);
    // Example: entity 5 with descendants {7, 9}; membership rows (host 7, group 20) and (host 5,
    // group 30) blacklist 20 and 30, while (host 8, group 40) does not.
    Collection<Long> blackListedGroupIds = getBlackListedGroupIds(entityId, descendants, allGroupMemberships);
    // Without this expansion a subgroup of a blacklisted group could still be returned even though
    // its own host lies outside the descendant set.
    return expandToIncludeSubGroups(blackListedGroupIds, session);
  }

  private Collection<Long> getToplogicalDescendants(Long entityId, Session session) {
    TopologicalDescendantsByParentIdLoader loader = new TopologicalDescendantsByParentIdLoader();
    loader.setParentEntityId(entityId);
    // The raw cast skips generic checks; the result is used as Long ids, and an element of another
    // type would simply never match a host id in contains.
    return (Collection) loader.execute(session);
  }

  private Collection<Long> expandToIncludeSubGroups(Collection<Long> blackListedGroupIds, Session session) {
    EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
    EntityGroupCalculator calculator = calcLoader.load(session);
    // A set, so ids reached through more than one blacklisted group, or already blacklisted
    // themselves, are held once.
    Collection<Long> expandedIds = new HashSet<Long>();
    expandedIds.addAll(blackListedGroupIds);
    for (Long blackListedId : blackListedGroupIds) {
      Collection<Long> descendantGroupsFor = calculator.getDescendantGroupsFor(blackListedId);
      expandedIds.addAll(descendantGroupsFor);
    }
    return expandedIds;
  }

  private Collection<Long> getBlackListedGroupIds(Long entityId, Collection<Long> descendants, Collection<TopologyGroupMembership> allGroupMemberships)
  {
    Collection<Long> blackListedGroupIds = new HashSet<Long>();
    for (TopologyGroupMembership topologyGroupMembership : allGroupMemberships) {
      Long groupsTopologicalParent = topologyGroupMembership.getHostId();
      // The entity's own id is tested on its own rather than relying on the descendant set to
      // contain it.
      if (groupAlreadyDescendent(descendants, groupsTopologicalParent) || groupDepdentsOnSelf(entityId, groupsTopologicalParent))
      {
        blackListedGroupIds.add(topologyGroupMembership.getEntityGroupId());
      }
    }
    return blackListedGroupIds;
  }


  private boolean groupAlreadyDescendent(Collection<Long> descendants, Long groupsTopologicalParent) {
    return descendants.contains(groupsTopologicalParent);
  }

  private boolean groupDepdentsOnSelf(Long entityId, Long groupsTopologicalParent) {
    return groupsTopologicalParent.equals(entityId);
  }

  private List<TopologyGroupMembership> getAllTopologicalGroups(Session session) {
    InstanceListLoader<TopologyGroupMembership> loader = new InstanceListLoader<TopologyGroupMembership>(new TopologyGroupMembershipTable());
    return loader.execute(session);
  }

    private boolean isAdministrator(Long userId, Session session)
    {
      IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
      loader.setUserId(userId);
      return loader.execute(session);
    }

  private Collection<EntityGroup> getVisibleSlimGroups(Session session)
  {
    // Administrators get every slim group; other users get only those the user-scoped loader
    // returns for their id.
    if (isAdministrator(userId, session))
    {
      EntityGroupSlimListLoader listLoader = new com.meldaro.uptime.base.entity.group.EntityGroupSlimListLoader();
      return listLoader.load(session);
    }
    VisibleSlimGroupByUserIdListLoader loader = new VisibleSlimGroupByUserIdListLoader();
    loader.setUserId(userId);
    return loader.load(session);
  }

  public void setEntityId(Long entityId) {
    this.entityId = entityId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }
}
