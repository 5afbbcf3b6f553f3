/*
 * Supplies SQL listing distribution lists by name with their id, email and time period name. The
 * left join keeps lists that have no period, leaving their timePeriodName null.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.query.Query;

public class GetDistributionListsQuery extends Query {

    @Override
    public String getSql() {
        return "select dl.id, dl.name, email, ctp.name timePeriodName from distribution_list dl" +
                " left join combined_time_period ctp on dl.time_period_id = ctp.id order by dl.name";
    }

    @Override
    public String getName() {
        return "GET_DISTRIBUTION_LISTS";
    }

}
