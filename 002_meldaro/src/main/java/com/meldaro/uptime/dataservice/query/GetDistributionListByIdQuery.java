/*
 * Fetches one distribution list by id with its email, alert flags and time period id, adding the
 * time period's name from combined_time_period.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDistributionListByIdQuery extends Query {

    @Override
    public String getSql() {
        // The left join keeps a list that has no time period; time_period_name is then null.
        return
            "select dl.id, dl.name, dl.email, dl.receive_alerts, dl.alert_on_critical, dl.alert_on_warning, dl.alert_on_recovery, dl.alert_on_unknown, dl.time_period_id, ctp.name time_period_name "
            + "from distribution_list dl "
            + "left join combined_time_period ctp on dl.time_period_id = ctp.id "
            + "where dl.id = ?";
    }

    @Override
    public void bindVariables(final PreparedStatement statement) throws SQLException {
        // Long.parseLong throws NumberFormatException when "id" is missing or not a number, before
        // anything is bound.
        final Long id = Long.parseLong(parameters.get("id"));
        statement.setLong(1, id);
    }

    @Override
    public String getName() {
        return "GET_DISTRIBUTION_LIST_BY_ID";
    }

}
