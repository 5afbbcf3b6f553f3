/*
 * Lists the entity groups visible to a user, leaving out the group passed as entity_group_id and
 * the root group that MyInfrastructureEntityGroupLoader returns. setParameters stores the user and
 * starts the exclusion set. getResultSet then adds the root id to that set and filters the visible
 * groups against it, so setParameters must run first.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.HashSet;

public class GetAvailableEntityGroups extends SimpleDataServiceQuery {
	private Long userId;
	private HashSet<Long> blackListedGroupIds;

    @Override
    public String getName() {
        return "GET_AVAILABLE_ENTITY_GROUPS";
    }

    @Override
	public void setParameters(Parameters commandElements) {
		// Read directly from user_id; this class does not call super.setParameters, so the base
		// getters are not filled here.
		userId = commandElements.getLong("user_id");
		Long currentGroupId = commandElements.getLong("entity_group_id");
		// A fresh exclusion set is made on each setParameters call; a missing entity_group_id
		// simply adds null, which matches no loaded group id.
		blackListedGroupIds = new HashSet<Long>();
		blackListedGroupIds.add(currentGroupId);
	}

	@Override
    public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		Long rootEntityGroupId = getRootGroupId();
		blackListedGroupIds.add(rootEntityGroupId);
		VisibleSlimGroupByUserIdListLoader vLoader = new VisibleSlimGroupByUserIdListLoader();
		vLoader.setUserId(userId);
		Collection<EntityGroup> visibleGroups = vLoader.load();
		for (EntityGroup group : visibleGroups) {
			Long groupId = group.getId();
			// Each group that survives the filter becomes a row with its id and name.
			if (!blackListedGroupIds.contains(groupId)) {
				resultSet.makeNewRow();
				resultSet.setValue("entity_group_id", groupId);
				resultSet.setValue("entity_group_name", group.getName());
			}
		}
		return resultSet;
	}

	private Long getRootGroupId() {
		MyInfrastructureEntityGroupLoader groupLoader = new MyInfrastructureEntityGroupLoader();
		EntityGroup entityGroup = groupLoader.load();
		Long rootEntityGroupId = entityGroup.getId();
		return rootEntityGroupId;
	}

}
