/*
 * Returns the ids of the groups that DirectParentVisibleGroupsLoader finds for the current user,
 * one row per group, in the order the loader returns them.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetGroupsForLeastCommonParent extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_GROUPS_FOR_LEAST_COMMON_PARENT";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        DirectParentVisibleGroupsLoader loader = new DirectParentVisibleGroupsLoader();
        loader.setUserId(getUserId());

        List<EntityGroup> filteredGroups = loader.load();
        BasicDataServiceResultSet results = createRowsFromGroups(filteredGroups);
        return results;
    }

    private BasicDataServiceResultSet createRowsFromGroups(List<EntityGroup> filteredGroups) {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        // Only the group id is written. An empty group list gives a result set with no rows.
        for (EntityGroup egroup : filteredGroups) {
            results.makeNewRow();
            results.setValue("entity_group_id", egroup.getId());
        }

        return results;
    }
}
