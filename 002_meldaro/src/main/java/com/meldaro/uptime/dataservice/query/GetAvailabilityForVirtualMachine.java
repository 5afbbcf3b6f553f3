/*
 * Builds availability results for the single entity named by the "id" parameter.
 * getAvailabilityForHostHelper makes a helper with a ServicePageAllPassFilter and sets its time
 * control from the request parameters. getResultSet then has that helper fill one result set for
 * the entity.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHostHelper;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetAvailabilityForVirtualMachine extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        GetAvailabilityForHostHelper availabilityHelper = getAvailabilityForHostHelper();
        Long entityId = parameters.getLong("id");
        availabilityHelper.buildResults(entityId, results);

        return results;
    }

    private GetAvailabilityForHostHelper getAvailabilityForHostHelper() {
        GetAvailabilityForHostHelper availabilityHelper = new GetAvailabilityForHostHelper(new ServicePageAllPassFilter());
        DateSelector timeControl = getTimeControlFromParameters();
        availabilityHelper.setTimeControl(timeControl);
        return availabilityHelper;
    }

    private DateSelector getTimeControlFromParameters() {
        // The "range_type" parameter chooses the case. When it is absent, the time control is null
        // and is passed to the helper as is. When it is present, DateSelectorCreator builds a
        // DateSelector from the full parameter set.
        if (parameters.getString("range_type") == null) {
            return null;
        } else {
            DateSelectorCreator dateSelectorCreator = new DateSelectorCreator();
            dateSelectorCreator.setParameters(parameters);
            return dateSelectorCreator.createDataSelector();
        }
    }

    @Override
    public String getName() {
        return "GET_AVAILABILITY_FOR_VIRTUAL_MACHINE";
    }

}
