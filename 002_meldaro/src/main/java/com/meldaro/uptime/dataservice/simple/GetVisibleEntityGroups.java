/*
 * Returns the entity groups the calling user may see, as rows of group id, name and description.
 * Administrators get every group from EntityGroupSlimListLoader, sorted by EntityGroupSorter.
 * Other users get the list that VisibleSlimGroupByUserIdListLoader returns, which this code does
 * not sort itself. Each call runs the administrator check first and then exactly one of the two
 * loads.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSorter;
import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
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
        // The administrator check picks the loader, and only the administrator branch sorts
        // explicitly.
        if (isAdministrator(userId)) {
            EntityGroupSlimListLoader listLoader = new EntityGroupSlimListLoader();
            return EntityGroupSorter.sort(listLoader.load());
        } else {
            VisibleSlimGroupByUserIdListLoader loader = new VisibleSlimGroupByUserIdListLoader();
            loader.setUserId(userId);
            return loader.load();
        }
    }

    private boolean isAdministrator(Long userId) {
        IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
        loader.setUserId(userId);
        return loader.execute();
    }

    private BasicDataServiceResultSet createRowsFromGroups(Collection<EntityGroup> sortedGroups) {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // Rows follow the iteration order of the returned collection.
        for (EntityGroup egroup : sortedGroups) {
            results.makeNewRow();
            results.setValue("entity_group_id", egroup.getId());
            results.setValue("name", egroup.getName());
            results.setValue("description", egroup.getDescription());
        }
        return results;
    }
}
