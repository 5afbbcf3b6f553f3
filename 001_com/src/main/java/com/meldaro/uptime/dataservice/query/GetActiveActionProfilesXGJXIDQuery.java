/*
 * Lists the action profiles attached to the configuration of one erdc instance, ordered by profile
 * name. The inner joins run from the attachment rows to the profile, the configuration and the
 * instance. An instance with no attached profiles therefore yields no rows. The instance id is the
 * "id" parameter, bound as a string.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetActiveActionProfilesXGJXIDQuery extends Query {

	public String getSql() {
		return "SELECT action_profile.*, erdc_action_profiles.* "+
			"FROM erdc_action_profiles "+
			"INNER JOIN action_profile ON erdc_action_profiles.action_profile_id"+
			" = action_profile.action_profile_id "+
			"INNER JOIN erdc_configuration on erdc_configuration.id = erdc_action_profiles.configuration_id "+
			"INNER JOIN erdc_instance on erdc_instance.configuration_id = erdc_configuration.id "+
			"WHERE (erdc_instance_id = ?)  "+
			"ORDER BY action_profile.name";
	}

	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, this.parameters.get("id"));
	}

	public String getName() {
		return "GET_ACTIVE_ACTION_PROFILES_XGENERIC_JOIN_XID";
	}

}
