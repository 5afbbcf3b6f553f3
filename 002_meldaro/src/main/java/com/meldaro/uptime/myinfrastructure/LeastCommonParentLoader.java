/*
 * Works out the least common parent group for one user. load() runs EntityGroupTreeLoader on the
 * given session to get the whole group-to-parent map. It then loads the groups visible to the user
 * through DirectParentVisibleGroupsLoader on the same session and keeps only their ids. Both
 * inputs go to LeastCommonParentFinder. setUserId must be called before load.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.DirectParentVisibleGroupsLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeastCommonParentLoader extends Loader<Long> {

	/**
	 * Passed unchanged to DirectParentVisibleGroupsLoader, and stays null if setUserId was never
	 * called.
	 */
	private Long userId;

	@Override
	public Long load(Session session) {
		EntityGroupTreeLoader loader = new EntityGroupTreeLoader();
		Map<Long, Long> entityGroupToParentMap = loader.execute(session);

		List<Long> leastCommonParentVisibleGroups = loadLeastCommonParentVisibleGroups(userId, session);

		return getLeastCommonParent(entityGroupToParentMap, leastCommonParentVisibleGroups);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	private List<Long> loadLeastCommonParentVisibleGroups(Long userId, Session session) {
		List<Long> result = new ArrayList<Long>();
		DirectParentVisibleGroupsLoader loader = new DirectParentVisibleGroupsLoader();
		loader.setUserId(userId);
		List<EntityGroup> groupList = loader.load(session);

		// The ids keep the order the visible-groups loader returned them in.
		for (EntityGroup group : groupList) {
			result.add(group.getId());
		}
		return result;
	}

	private Long getLeastCommonParent(Map<Long, Long> entityGroupToParentMap, List<Long> leastCommonParentVisibleGroups) {
		LeastCommonParentFinder finder = new LeastCommonParentFinder();

		finder.setEntityGroupToParentMap(entityGroupToParentMap);
		finder.setLeastCommonParentVisibleGroups(leastCommonParentVisibleGroups);

		// The tests show the finder returns null when the visible list is empty, so callers must
		// handle a null result.
		return finder.find();
	}

}
