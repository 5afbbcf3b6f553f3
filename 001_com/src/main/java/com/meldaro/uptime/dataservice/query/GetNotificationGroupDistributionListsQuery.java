/*
 * Returns the distribution lists that belong to one notification group, with each list's id, name
 * and alert flags.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetNotificationGroupDistributionListsQuery extends Query {

	@Override
	public String getName() {
		return "GET_NOTIFICATION_GROUP_DISTIBUTION_LIST";
	}
	
	@Override
	public String getSql() {
		return "select dl.id, dl.name, dl.receive_alerts, dl.alert_on_critical, dl.alert_on_warning, dl.alert_on_unknown, dl.alert_on_recovery "
			 + "from notification_group_dist members "
			 + "left join distribution_list dl on members.list_id = dl.id "
			 + "left join combined_time_period ctp on dl.time_period_id = ctp.id "
			 + "where members.notification_group_id = ?";
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement)
			throws SQLException {
		// Long.parseLong throws NumberFormatException for a null or non-numeric "id", so the query
		// never runs with such a value.
		statement.setLong(1, Long.parseLong(parameters.get("id")));
	}
	
}
