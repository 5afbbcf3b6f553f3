/*
 * Builds availability rows for every entity in the view given by "view_id" and in that view's
 * descendant views. getEntitiesFromView loads those ids. A single GetAvailabilityForHostHelper
 * with a ServicePageVisibleErdcFilter then appends each entity's results to one shared result set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.EntityIdListByViewAndDescendantViewsLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHostHelper;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetAvailabilityForView extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        GetAvailabilityForHostHelper availabilityHelper = new GetAvailabilityForHostHelper(new ServicePageVisibleErdcFilter());
        // The helper is called only inside the loop, so a view with no entities yields an empty
        // result set.
        for (Long entityid : getEntitiesFromView()) {
            availabilityHelper.buildResults(entityid, results);
        }
        return results;
    }

    private Iterable<Long> getEntitiesFromView() {
        EntityIdListByViewAndDescendantViewsLoader loader = new EntityIdListByViewAndDescendantViewsLoader();
        loader.setViewId(parameters.getLong("view_id"));
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_AVAILABILITY_FOR_VIEW";
    }
}
