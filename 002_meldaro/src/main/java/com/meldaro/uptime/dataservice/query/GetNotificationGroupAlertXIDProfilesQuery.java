/*
 * Lists the alert profiles linked through alert_notification_groups to the notification group
 * given by the "id" parameter. Each row carries the profile id and name and the group id and name,
 * sorted by profile name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetNotificationGroupAlertXIDProfilesQuery extends Query {

	/**
	 * The SQL is built once as a constant. Because both joins are inner joins, a group with no
	 * linked profiles returns no rows.
	 */
	private static final String SQL = "" + 
			"SELECT alert_profile.alert_profile_id, " +
			"alert_profile.name AS alert_profile_name, " +
			"notification_group.notification_group_id, " +
			"notification_group.name AS notification_group_name " +
			"FROM ( notification_group INNER JOIN alert_notification_groups ON notification_group.notification_group_id  =  alert_notification_groups.notification_group_id ) " +
			" INNER JOIN  alert_profile ON alert_profile.alert_profile_id  =  alert_notification_groups.alert_profile_id " +
			"WHERE (notification_group.notification_group_id = ?) " +
			"ORDER BY alert_profile_name" +
			"";
	
	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_NOTIFICATION_GROUP_ALERT_PROFILES_XID";
	}

}
