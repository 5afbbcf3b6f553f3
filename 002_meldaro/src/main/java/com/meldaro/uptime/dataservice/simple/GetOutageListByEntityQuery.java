/*
 * Lists status transitions for the entity named by the query id, one row each, and no instance is
 * filtered out.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.ServicePageAllPassFilter;

public class GetOutageListByEntityQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_OUTAGE_LIST_BY_ENTITY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // No time control is set on the helper, so its transition loader receives null for that
        // setting.
        GetOutageListByEntityQueryHelper outageListHelper = new GetOutageListByEntityQueryHelper(new ServicePageAllPassFilter());
        outageListHelper.addEntityServicesToOutageList(getId(), result);
        return result;
    }
}
