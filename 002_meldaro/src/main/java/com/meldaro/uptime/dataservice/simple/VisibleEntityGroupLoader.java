/*
 * Computes the ids of entity groups a user can see. For each of the user's user groups, it takes
 * every assigned entity group plus its descendants from an EntityGroupCalculator loaded once per
 * call. Results are merged in a set, so overlaps count once, and are returned as a list with no
 * defined order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnly;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnlyListByUserLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleEntityGroupLoader extends Loader<List<Long>> {

	private Long userId;

	public List<Long> load(Session session) {

		Set<Long> entityGroupIds = new HashSet<Long>();
		// Loaded before the loop and reused for every group id.
		EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
		EntityGroupCalculator entityGroupCalc = calcLoader.load(session);

		List<UserGroupIdsOnly> userGroupIdsOnlyList = getUserGroupsForUser(session);
		for (UserGroupIdsOnly userGroup : userGroupIdsOnlyList) {
			Collection<Long> groupIds = userGroup.getEntityGroupIds();
			for (Long groupId : groupIds) {
				entityGroupIds.add(groupId);
				// Descendants are added beside the directly assigned group, so assigning a parent
				// makes its whole subtree visible.
				Collection<Long> descendantGroupIds = entityGroupCalc.getDescendantGroupsFor(groupId);
				entityGroupIds.addAll(descendantGroupIds);
			}
		}
		return new ArrayList<Long>(entityGroupIds);
	}

	private List<UserGroupIdsOnly> getUserGroupsForUser(Session session) {
		UserGroupIdsOnlyListByUserLoader listLoader = new UserGroupIdsOnlyListByUserLoader();
		listLoader.setUserId(userId);
		return listLoader.load(session);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
