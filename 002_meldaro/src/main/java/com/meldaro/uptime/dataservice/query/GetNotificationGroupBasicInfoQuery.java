/*
 * Returns the name and description of the notification group given by "id" together with the name
 * of its time period. A group whose time_period_id matches no combined_time_period row returns
 * nothing.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetNotificationGroupBasicInfoQuery extends Query{

	@Override
	public String getSql() {
		return " SELECT ng.name notification_group_name, ng.description notification_group_description, ctp.name time_period_name" +
				" FROM notification_group ng, combined_time_period ctp " +
				" WHERE (ng.notification_group_id = ?) AND (ctp.id = ng.time_period_id)";

	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));

	}

	@Override
	public String getName() {
		return "GET_NOTIFICATION_GROUP_BASIC_INFO";
	}

}
