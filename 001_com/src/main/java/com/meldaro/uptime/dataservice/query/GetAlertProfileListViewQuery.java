/*
 * Lists alert profiles with their notification groups, one row per profile and group pair. The
 * left joins keep profiles that have no groups, with nulls in the group columns. Rows are ordered
 * by profile name and then by profile id, so the rows of one profile stay together even when names
 * repeat.
 */
package com.meldaro.uptime.dataservice.query;

public class GetAlertProfileListViewQuery extends Query {

	private static final String SQL = " SELECT alert_profile.notification_start," +
			" alert_profile.notification_end," +
			" alert_profile.alert_profile_id," +
			" alert_profile.name AS alert_profile_name," +
			" notification_group.notification_group_id," +
			" notification_group.name AS notification_group_name" + 
			"  FROM " +
			" alert_profile " +
			"LEFT JOIN alert_notification_groups" +
			" ON alert_profile.alert_profile_id  =  alert_notification_groups.alert_profile_id" +
			" " +
			" LEFT JOIN " +
			" notification_group ON notification_group.notification_group_id  =  alert_notification_groups.notification_group_id" +
			" ORDER BY alert_profile_name, alert_profile.alert_profile_id\t";

	public String getSql() {
		return SQL;
	}

	public String getName() {
		return "GET_ALERT_PROFILE_LIST_VIEW";
	}
}
