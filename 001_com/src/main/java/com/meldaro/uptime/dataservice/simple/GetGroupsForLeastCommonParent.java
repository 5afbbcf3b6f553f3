/*
 * Returns one row with entity_group_id for each group that LeastCommonParentVisibleGroupsLoader
 * loads for the current user.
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
        LeastCommonParentVisibleGroupsLoader loader = new LeastCommonParentVisibleGroupsLoader();
        // The loader filters the groups by the requesting user's id.
        loader.setUserId(getUserId());
        List<EntityGroup> filteredGroups = (List) loader.load();

        BasicDataServiceResultSet results = createRowsFromGroups(filteredGroups);
        return results;
    }

    /**
     * An empty group list gives a result set with no rows.
     */
    private BasicDataServiceResultSet createRowsFromGroups(List<EntityGroup> filteredGroups) {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        for (EntityGroup egroup : filteredGroups) {
            results.makeNewRow();
            results.setValue("entity_group_id", egroup.getId());
        }
        return results;
    }


}
