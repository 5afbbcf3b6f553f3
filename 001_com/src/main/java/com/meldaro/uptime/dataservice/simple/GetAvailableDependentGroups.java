/*
 * Lists the entity groups that the loader reports as available dependents of the parent host given
 * by the id parameter, for the requesting user. Each group becomes one row holding its id, name
 * and description.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.AvailableDependentGroupListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetAvailableDependentGroups extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_AVAILABLE_DEPENDENT_GROUPS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        AvailableDependentGroupListLoader loader = new AvailableDependentGroupListLoader();
        loader.setUserId(getUserId());
        loader.setParentHostId(getId());
        List<EntityGroup> groups = loader.load();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // An empty group list yields a result set with no rows.
        for (EntityGroup group : groups) {
            result.makeNewRow();
            result.setValue("id", group.getId());
            result.setValue("name", group.getName());
            result.setValue("description", group.getDescription());
        }
        return result;
    }
}
