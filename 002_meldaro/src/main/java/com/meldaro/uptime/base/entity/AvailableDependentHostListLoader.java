/*
 * Returns the hosts visible to a user, minus those the topology manager excludes for a given
 * parent host. load first gathers every entity visible to any of the user's groups into a set. It
 * then drops each host whose id is black-listed or in the getVmwareDependentHostIds result for
 * parentHostId. Set userId and parentHostId before load, since each is passed straight to the
 * loaders it uses.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AvailableDependentHostListLoader
    extends Loader<List<UptimeHost>>
{
  private Long userId;
  private Long parentHostId;

  @Override
  public List<UptimeHost> load(Session session)
  {
    List<UptimeHost> result = new ArrayList<UptimeHost>();

    List<Long> blackListedIds = getIdsToFilterOut(session);
    Set<UptimeHost> hostSet = getHostSet(session);

    // Iteration follows the HashSet, so the order of the result is not defined and can differ
    // between calls.
    for (UptimeHost host : hostSet)
    {
      if (!blackListedIds.contains(host.getHostId()))
      {
        result.add(host);
      }
    }
    return result;
  }

  private List<Long> getIdsToFilterOut(Session session)
  {
    TopologyManager manager = new TopologyManager();
    manager.setSession(session);
    manager.getBlackListedHostIds(parentHostId);
    // The black-listed and dependent ids are merged into one list. Checking membership against it
    // scans the list once for each host.
    List<Long> blackListedIds = manager.getBlackListedHostIds(parentHostId);

    List<Long> vmwareIds = manager.getVmwareDependentHostIds(parentHostId);
    blackListedIds.addAll(vmwareIds);
    return blackListedIds;
  }

  private Set<UptimeHost> getHostSet(Session session)
  {
    Set<UptimeHost> hostSet = new HashSet<UptimeHost>();
    UserGroupListByUserLoader groupLoader = new UserGroupListByUserLoader();
    groupLoader.setUserId(userId);
    List<UserGroup> groups = groupLoader.load(session);
    for (UserGroup group : groups)
    {
      // A host visible through several groups appears once, as far as UptimeHost's equals and
      // hashCode treat the copies as the same.
      hostSet.addAll(group.getVisibleEntities());
    }
    return hostSet;
  }

  public void setUserId(Long userId)
  {
    this.userId = userId;
  }

  public void setParentHostId(Long parentHostId)
  {
    this.parentHostId = parentHostId;
  }
}
