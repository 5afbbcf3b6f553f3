/*
 * Fetches the full profile of one user, including password and alert settings, together with each
 * group that user belongs to, by binding the "id" parameter into the prepared statement. Because
 * both joins are left joins, a user with no group membership still comes back as one row with null
 * group columns, while a user in several groups yields one row per group.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserListByUserId extends Query {

	/**
	 * All rows share the same user_id, so in practice only user_group_name decides the order of
	 * the rows.
	 */
	private static final String SQL = "SELECT users.user_id, users.username, users.first_name, users.last_name, users.password,"
			+ " users.location, users.email_address, users.email_time_period_id, users.mobile_address,"
			+ " users.mobile_time_period_id, users.windows_hostname, users.windows_workgroup, users.messaging_time_period_id,"
			+ " users.is_on_vacation, users.receive_alerts, users.alert_on_critical, users.alert_on_warning, users.alert_on_unknown,"
			+ " users.alert_on_recovery, users.activex_graphs, users.user_role_id, users.new_user,"
			+ " user_group_membership.user_group_id, user_group.name AS user_group_name"
			+ " FROM (users "
			+ " LEFT JOIN user_group_membership ON users.user_id = user_group_membership.user_id )  "
			+ " LEFT JOIN user_group ON user_group_membership.user_group_id = user_group.user_group_id  "
			+ " WHERE (users.user_id = ?)"
			+ " ORDER BY username, first_name, last_name, user_group_name"; 
	
	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		String id = this.parameters.get("id");
		statement.setString(1, id);
	}

	@Override
	public String getName() {
		return "GET_USER_LIST_BY_USER_ID";
	}

}
