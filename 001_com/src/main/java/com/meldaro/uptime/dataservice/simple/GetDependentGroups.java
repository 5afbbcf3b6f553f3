/*
 * Lists the entity groups that TopologyManager reports as dependent on the id from getId(), one
 * row per group with its id, name and description. One EntityGroupLoader serves every group and is
 * pointed at the next id before each load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.List;

public class GetDependentGroups extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_DEPENDENT_GROUPS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        TopologyManager manager = new TopologyManager();
        List<Long> childGroupIds = manager.getDependentGroupIds(getId());
        EntityGroupLoader groupLoader = new EntityGroupLoader();
        for (Long groupId : childGroupIds) {
            // The loader is shared, so setId must come before each load or the previous group
            // would be loaded again.
            groupLoader.setId(groupId);
            EntityGroup group = groupLoader.load();
            result.makeNewRow();
            result.setValue("id", group.getId());
            result.setValue("name", group.getName());
            result.setValue("description", group.getDescription());
        }
        return result;
    }
}
