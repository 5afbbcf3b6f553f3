/*
 * Backs the group manage-service page by filling the hooks of AbstractProfilePageErdcQuery.
 * Instances come from the group in group_id and its descendant groups.
 * ServicePageUnignoredErdcFilter filters them and a ManageServiceGroupingResultSetCreator shapes
 * the rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;
import com.meldaro.uptime.dataservice.query.ServicePageUnignoredErdcFilter;

import java.util.List;

public class GetInfoForGroupManageServiceQuery extends AbstractProfilePageErdcQuery {

    @Override
    protected List<ErdcInstance> getErdcInstances() {

        ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader loader =
                new ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader();
        // Unlike the entity queries, no user id is set on this loader, so the group id alone
        // selects the instances.
        Long groupId = parameters.getLong("group_id");
        loader.setGroupId(groupId);
        return loader.load();
    }

    @Override
    protected ServicePageErdcFilter getVisibleErdcFilter() {
        return new ServicePageUnignoredErdcFilter();
    }

    @Override
    protected ResultSetCreator getResultSetCreator() {
        return new ManageServiceGroupingResultSetCreator();
    }

    @Override
    public String getName() {
        return "GET_INFO_FOR_GROUP_MANAGE_SERVICE";
    }

}
