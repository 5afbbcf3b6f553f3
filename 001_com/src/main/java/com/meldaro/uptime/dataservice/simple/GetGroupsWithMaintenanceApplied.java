/*
 * Lists the names of the groups that the maintenance entry given by the id parameter applies to,
 * one row per group.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetGroupsWithMaintenanceApplied extends SimpleDataServiceQuery {



    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // Long.parseLong throws NumberFormatException when id is missing (null) or not numeric, so
        // there is no default id.
        Long id = Long.parseLong(parameters.get("id"));
        GroupsWithMaintenanceListLoader loader = new GroupsWithMaintenanceListLoader();
        loader.setMaintenanceId(id);
        List<EntityGroup> groups = loader.load();
        for (EntityGroup group: groups) {
            results.makeNewRow();
            results.setValue("name", group.getName());
        }

        return results;
    }

    @Override
    public String getName() {
        return "GET_GROUPS_WITH_MAINTENANCE_APPLIED";
    }
}
