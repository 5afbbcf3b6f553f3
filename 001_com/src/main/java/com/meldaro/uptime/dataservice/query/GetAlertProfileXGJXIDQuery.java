/*
 * Lists the alert profiles attached to the configuration of one erdc instance, ordered by profile
 * name. The inner joins run from the attachment rows to the profile, the configuration and the
 * instance, so an instance with no attached profiles yields no rows. The instance id is the "id"
 * parameter, bound as a string.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetAlertProfileXGJXIDQuery extends Query {

	private static final String SQL = "SELECT erdc_alert_profiles.*, alert_profile.* "
			+ "FROM erdc_alert_profiles "
			+ "INNER JOIN alert_profile ON erdc_alert_profiles.alert_profile_id = alert_profile.alert_profile_id "
			+ "INNER JOIN erdc_configuration on erdc_configuration.id = erdc_alert_profiles.configuration_id "
			+ "INNER JOIN erdc_instance on erdc_instance.configuration_id = erdc_configuration.id "
			+ "WHERE (erdc_instance_id = ?)  "
			+ "ORDER BY alert_profile.name";
	
	public String getSql() {
		return SQL;
	}
	
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, this.parameters.get("id"));
	}

	public String getName() {
		return "GET_ALERT_PROFILE_ALL_XGENERIC_JOIN_XID";
	}
}
