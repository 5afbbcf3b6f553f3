/*
 * Builds the availability results for the entity given by getId(). The work is handed to
 * GetAvailabilityForHostHelper, using a filter that lets every service-page entry through, and its
 * rows are written into a new empty result set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.ServicePageAllPassFilter;

public class GetAvailabilityForHost extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
		final GetAvailabilityForHostHelper availabilityHelper = new GetAvailabilityForHostHelper(new ServicePageAllPassFilter());
		final BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		return availabilityHelper.buildResults(getId(), results);
    }

    public String getName() {
        return "GET_AVAILABILITY_FOR_HOST";
    }
}
