/*
 * Lists the direct sub groups of the entity group named by the id parameter, one row per sub group
 * with its id as a string, its name and its description. The group itself is loaded first, and its
 * sub group set is then read from it.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Set;

public class GetEntityGroupSubGroups extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ENTITY_GROUP_SUBGROUPS_XID";
    }

    @Override
    public DataServiceResultSet getResultSet() {

        EntityGroupLoader loader = new EntityGroupLoader();
        // The id parameter is parsed with new Long, so it must be present and numeric.
        loader.setId(new Long(parameters.get("id")));
        EntityGroup group = loader.load();
        Set<EntityGroup> subGroups = group.getSubGroups();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (EntityGroup subGroup : subGroups) {
            resultSet.makeNewRow();
            resultSet.setValue("id", subGroup.getId().toString());
            resultSet.setValue("name", subGroup.getName());
            resultSet.setValue("description", subGroup.getDescription());
        }

        return resultSet;
    }
}
