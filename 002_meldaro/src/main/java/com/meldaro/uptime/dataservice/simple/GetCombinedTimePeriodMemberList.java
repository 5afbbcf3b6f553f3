/*
 * Returns a single row for the combined time period named by the query's id, holding its id, its
 * name and the describer's text.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.calendar.describing.CombinedTimePeriodDescriber;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

/**
 * Query for a CombinedTimePeriod.
 * Accepts long "id" parameter to specify which CombinedTimePeriod to return.
 */
public class GetCombinedTimePeriodMemberList extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_MEMBER_LIST";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        loader.setId(getId());

        // The period is loaded once, and all three columns are read from this one object.
        CombinedTimePeriod period = loader.load();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        CombinedTimePeriodDescriber describer = new CombinedTimePeriodDescriber();
        resultSet.makeNewRow();
        resultSet.setValue("time_period_id", period.getId());
        resultSet.setValue("name", period.getName());
        // The description is stored exactly as the describer returns it, without the trimming,
        // HTML escaping and <br/> conversion that the list query applies.
        resultSet.setValue("description", describer.describe(period));

        return resultSet;
    }

}
