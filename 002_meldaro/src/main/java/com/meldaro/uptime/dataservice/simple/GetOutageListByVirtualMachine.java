/*
 * Lists status transitions for the entity whose id is in the id parameter, keeps every instance,
 * and limits the list to a date range when the request parameters define one.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.ServicePageAllPassFilter;

public class GetOutageListByVirtualMachine extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        GetOutageListByEntityQueryHelper queryHelper = new GetOutageListByEntityQueryHelper(new ServicePageAllPassFilter());
        queryHelper.setTimeControl(getTimeControlFromParameters());
        Long entityId = parameters.getLong("id");
        queryHelper.addEntityServicesToOutageList(entityId, results);
        return results;
    }

    private DateSelector getTimeControlFromParameters() {
        // The range_type parameter turns the date range on; without it the helper gets null and
        // the transition loader receives no time control.
        if (!isUsingTimeControl()) {
            return null;
        }
        DateSelectorCreator dateSelectorCreator = new DateSelectorCreator();
        dateSelectorCreator.setParameters(parameters);
        // DateSelectorCreator builds the range from the same request parameters that carried
        // range_type.
        return dateSelectorCreator.createDataSelector();
    }

    private boolean isUsingTimeControl() {
        return parameters.getString("range_type") != null;
    }

    @Override
    public String getName() {
        return "GET_OUTAGE_LIST_BY_VIRTUAL_MACHINE";
    }
}
