/*
 * Returns the groups that could become parents of the entity named by the query id, as the loader
 * finds them for the current user, one row per group with its id and name.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetPossibleParentGroups extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        PossibleParentGroupsLoader loader = new PossibleParentGroupsLoader();
        loader.setEntityId(getId());
        loader.setUserId(getUserId());
        return createRowsFromGroups(loader.load());
    }

    private BasicDataServiceResultSet createRowsFromGroups(Collection<EntityGroup> sortedGroups) {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // Rows keep the order the loader returned; no sorting happens here.
        for (EntityGroup egroup : sortedGroups) {
            results.makeNewRow();
            results.setValue("entity_group_id", egroup.getId());
            results.setValue("name", egroup.getName());
        }
        return results;
    }

    @Override
    public String getName() {
        return "GET_POSSIBLE_PARENT_GROUPS";
    }
}
