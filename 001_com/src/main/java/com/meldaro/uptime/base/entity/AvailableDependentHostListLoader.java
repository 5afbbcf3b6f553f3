/*
 * Builds the list of hosts a user may choose as dependents of a parent host. It unions the visible
 * entities of every group the user belongs to, then drops any host whose id TopologyManager
 * blacklists for that parent. userId and parentHostId must be set before load.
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

public class AvailableDependentHostListLoader extends Loader<List<UptimeHost>> {

	private Long userId;
	private Long parentHostId;

	@Override
	public List<UptimeHost> load(Session session) {
		List<UptimeHost> result = new ArrayList<UptimeHost>();
		List<Long> blackListedIds = getBlackListedIds(session);
		// A HashSet collapses hosts seen through several groups, under UptimeHost equality; the
		// output order follows the set, not the groups.
		Set<UptimeHost> hostSet = getHostSet(session);
		
		for (UptimeHost host : hostSet) {
			// contains on a List scans it linearly for each host.
			if (!blackListedIds.contains(host.getHostId())) {
				result.add(host);
			}
		}
		
		return result;
	}

	private List<Long> getBlackListedIds(Session session) {
		TopologyManager manager = new TopologyManager();
		manager.setSession(session);
		manager.getBlackListedHostIds(parentHostId);
		List<Long> blackListedIds = manager.getBlackListedHostIds(parentHostId);
		return blackListedIds;
	}

	private Set<UptimeHost> getHostSet(Session session) {
		Set<UptimeHost> hostSet = new HashSet<UptimeHost>();
		UserGroupListByUserLoader groupLoader = new UserGroupListByUserLoader();
		groupLoader.setUserId(userId);
		List<UserGroup> groups = groupLoader.load(session);
		
		for (UserGroup group : groups) {
			hostSet.addAll(group.getVisibleEntities());
		}
		return hostSet;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setParentHostId(Long parentHostId) {
		this.parentHostId = parentHostId;
	}
}
