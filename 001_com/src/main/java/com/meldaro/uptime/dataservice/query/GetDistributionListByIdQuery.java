/*
 * Loads one distribution list by its numeric id parameter, with its alert settings and the name of
 * its time period.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDistributionListByIdQuery extends Query {

    @Override
    public String getSql() {
        // The left join keeps lists without a matching time period; for those, time_period_name is
        // null.
        return "select dl.id, dl.name, dl.email, " +
                "dl.receive_alerts, dl.alert_on_critical, dl.alert_on_warning, dl.alert_on_recovery, dl.alert_on_unknown, " +
                "dl.time_period_id, ctp.name time_period_name " +
                "from distribution_list dl left join combined_time_period ctp " +
                "on dl.time_period_id = ctp.id " +
                "where dl.id = ?";
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // Parsing throws NumberFormatException when id is missing or is not a whole number.
        Long id = Long.parseLong(parameters.get("id"));
        statement.setLong(1, id);
    }

    @Override
    public String getName() {
        return "GET_DISTRIBUTION_LIST_BY_ID";
    }
}
