/*
 * Backs the view manage-service page the same way the group query does, but loads instances for
 * the view in view_id and its descendant views. ServicePageUnignoredErdcFilter and
 * ManageServiceGroupingResultSetCreator fill the remaining hooks of AbstractProfilePageErdcQuery.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityViewAndDescendantViewsListLoader;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;
import com.meldaro.uptime.dataservice.query.ServicePageUnignoredErdcFilter;

import java.util.List;

public class GetInfoForViewManageServiceQuery extends AbstractProfilePageErdcQuery {

    @Override
    protected List<ErdcInstance> getErdcInstances() {
        ErdcInstanceByEntityViewAndDescendantViewsListLoader loader =
                new ErdcInstanceByEntityViewAndDescendantViewsListLoader();
        // No user id is passed, so the view id alone decides which instances are loaded.
        loader.setViewId(parameters.getLong("view_id"));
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
        return "GET_INFO_FOR_VIEW_MANAGE_SERVICE";
    }

}
