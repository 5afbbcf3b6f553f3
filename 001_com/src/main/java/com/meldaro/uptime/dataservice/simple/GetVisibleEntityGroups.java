/*
 * Answers the GET_VISIBLE_ENTITY_GROUPS query with one result row for each entity group the
 * current user can see. getResultSet takes the user id from the base query and loads slim groups
 * for that user through a loader. It then copies each group's id, name and description into a new
 * row, in the order the loader returns them.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetVisibleEntityGroups extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_VISIBLE_ENTITY_GROUPS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Long userId = getUserId();
        Collection<EntityGroup> sortedGroups = getVisibleSlimGroups(userId);
        return createRowsFromGroups(sortedGroups);
    }

    private Collection<EntityGroup> getVisibleSlimGroups(Long userId) {
        VisibleSlimGroupByUserIdListLoader loader = new VisibleSlimGroupByUserIdListLoader();
        loader.setUserId(userId);
        return loader.load();
    }

    private BasicDataServiceResultSet createRowsFromGroups(Collection<EntityGroup> sortedGroups) {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // An empty collection yields a result set with no rows; each makeNewRow starts the row
        // that the next three setValue calls fill.
        for (EntityGroup egroup : sortedGroups) {
            results.makeNewRow();
            results.setValue("entity_group_id", egroup.getId());
            results.setValue("name", egroup.getName());
            results.setValue("description", egroup.getDescription());
        }
        return results;
    }

}
