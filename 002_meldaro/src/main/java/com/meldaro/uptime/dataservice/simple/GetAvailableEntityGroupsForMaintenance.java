/*
 * Lists the entity groups that a user can see, as id and name rows, leaving out the group named in
 * the request and the group from MyInfrastructureEntityGroupLoader. setParameters must run first
 * because it creates the exclusion set. getResultSet then adds the root group's id to that set and
 * filters the visible groups against it.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GetAvailableEntityGroupsForMaintenance extends SimpleDataServiceQuery {

    private Long userId;
    /**
     * Recreated by each setParameters call and extended in getResultSet. Because it is a set,
     * running getResultSet again does not add duplicates.
     */
    protected Set<Long> blackListedGroupIds;

    @Override
    public String getName() {
        return "GET_AVAILABLE_ENTITY_GROUPS_FOR_MAINTENANCE";
    }

    @Override
    public void setParameters(Parameters commandElements) {
        userId = commandElements.getLong("user_id");
        Long currentGroupId = commandElements.getLong("entity_group_id");
        blackListedGroupIds = new HashSet<Long>();
        blackListedGroupIds.add(currentGroupId);
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        Long rootEntityGroupId = getRootGroupId();
        // Added at query time, not in setParameters, because its id comes from a loader rather
        // than from the request.
        blackListedGroupIds.add(rootEntityGroupId);

        VisibleSlimGroupByUserIdListLoader loader = new VisibleSlimGroupByUserIdListLoader();
        loader.setUserId(userId);
        Collection<EntityGroup> visibleGroups = loader.load();

        // Each visible group not in the exclusion set gets its own row holding its id and name.
        for (EntityGroup group : visibleGroups) {
            Long groupId = group.getId();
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
