/*
 * Lists the member time periods of the combined time period chosen by getId(), one row per member
 * with its id, readable name and subtractive flag. getResultSet loads the combined period and then
 * walks its elements in order, sharing one TimePeriodDescriber across all rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.calendar.describing.TimePeriodDescriber;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;
import com.meldaro.uptime.sla.time.TimePeriodElement;

public class GetCombinedTimePeriodMemberList extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_MEMBER_LIST";
    }

    @Override
    public DataServiceResultSet getResultSet() {

        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        loader.setId(getId());
        CombinedTimePeriod period = loader.load();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        TimePeriodDescriber describer = new TimePeriodDescriber();

        // The name column holds the describer's text for the member period, not a stored name. The
        // subtractive column copies the element's own flag.
        for (TimePeriodElement element : period.getElements()) {
            resultSet.makeNewRow();
            TimePeriod timePeriod = element.getPeriod();
            resultSet.setValue("time_period_id", timePeriod.getId());
            resultSet.setValue("name", describer.describe(timePeriod));
            resultSet.setValue("subtractive", element.isSubtractive());
        }

        return resultSet;
    }
}
