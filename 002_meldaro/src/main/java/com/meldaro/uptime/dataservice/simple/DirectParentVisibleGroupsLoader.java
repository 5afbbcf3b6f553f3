/*
 * Marks groups visible in an EntityGroupViewAnalyzer in three steps on one session. First the full
 * child-to-parent group map is registered; then groups granted to the user are marked together
 * with their descendants; finally the parent groups of entities the user can see are marked on
 * their own. The analyzer's visible ids become EntityGroup objects that carry only an id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupViewAnalyzer;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Returns the list of the direct visible parent entity groups based on the user id provided
 */
public class DirectParentVisibleGroupsLoader extends Loader<List<EntityGroup>> {

	private Long userId;
	private EntityGroupViewAnalyzer analyzer;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public List<EntityGroup> load(Session session) {
		// A new analyzer is made on each call, so marks from an earlier load do not carry over.
		analyzer = new EntityGroupViewAnalyzer();
		// Tree links go in before any group is marked visible.
		setTreeStructure(session);
		addVisibleEntityGroups(session);
		addGroupsOfEntities(session);
		List<EntityGroup> result = new ArrayList<EntityGroup>();
		for (Long id : analyzer.getVisibleGroups()) {
			EntityGroup group = new EntityGroup();
			group.setId(id);
			result.add(group);
		}
		return result;
	}

	private void addGroupsOfEntities(Session session) {
		ParentGroupIdsOfVisibleEntitiesByUserIdLoader loader = new ParentGroupIdsOfVisibleEntitiesByUserIdLoader();
		loader.setConnectorFromSession(session);
		loader.setUserId(userId);
		List<Long> idList = loader.execute();
		for (Long entityGroupId : idList) {
			analyzer.setGroupVisible(entityGroupId);
		}
	}

	private void addVisibleEntityGroups(Session session) {
		VisibleEntityGroupIdsByUserIdLoader loader = new VisibleEntityGroupIdsByUserIdLoader();
		loader.setConnectorFromSession(session);
		loader.setUserId(userId);
		List<Long> entityGroupIds = loader.execute();
		for (Long entityGroupId : entityGroupIds) {
			analyzer.setGroupAndDescendantsVisible(entityGroupId);
		}
	}

	private void setTreeStructure(Session session) {
		EntityGroupTreeLoader loader = new EntityGroupTreeLoader();
		loader.setConnectorFromSession(session);
		Map<Long, Long> map = loader.execute();
		for (Map.Entry<Long, Long> entry : map.entrySet()) {
			// Keys are children and values are parents; both are unboxed, so neither may be null.
			long child = entry.getKey().longValue();
			long parent = entry.getValue().longValue();
			analyzer.addChildParent(child, parent);
		}
	}

}
