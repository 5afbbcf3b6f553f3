/*
 * Returns the name and full text definition of the combined time period chosen by getId(), with
 * the text produced by CombinedTimePeriodDescriber.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.calendar.describing.CombinedTimePeriodDescriber;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

public class GetCombinedTimePeriodScript extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_SCRIPT";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        CombinedTimePeriodDescriber describer = new CombinedTimePeriodDescriber();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        loader.setId(getId());
        CombinedTimePeriod period = loader.load();
        // When the loader finds no period, the result set is returned with no rows instead of
        // failing on a null period.
        if (period != null) {
            result.makeNewRow();
            result.setValue("name", period.getName());
            result.setValue("definition", describer.describe(period));
        }
        return result;
    }
}
