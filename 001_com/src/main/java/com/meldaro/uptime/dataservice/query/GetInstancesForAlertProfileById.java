/*
 * Lists the instances whose configuration is linked to one alert profile, limited to what a given
 * user may see; unlike the action profile query, configurations marked hidden are not filtered
 * out.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetInstancesForAlertProfileById extends Query {

	/**
	 * Rows are sorted by host display name, then by instance name. Instances in
	 * servicegroup_masters are excluded. An instance without an entity is kept, while one with a
	 * host needs that host to be visible to a group the user belongs to.
	 */
	private static final String SQL = " select erdc_instance_id, ei.name erdc_instance, ei.description erdcDescription ,  host.entity_id entity, host.name entityname, host.display_name, base.name erdc_base,  sg.name servicegroup_name , ap.name, ap.alert_profile_id  from erdc_instance ei left join entity host on host.entity_id = ei.entity_id inner join erdc_configuration config on config.id = ei.configuration_id inner join erdc_alert_profiles eap on eap.configuration_id = config.id and eap.alert_profile_id = ? inner join alert_profile ap on ap.alert_profile_id = eap.alert_profile_id inner join erdc_base base on config.erdc_base_id = base.erdc_base_id left join servicegroup_clone clone on clone.clone_id = ei.erdc_instance_id left join servicegroup sg on sg.id = clone.servicegroup_id where ei.erdc_instance_id not in (select instance_id from servicegroup_masters) and (ei.entity_id is null or host.entity_id in   ( select entity_id from user_group_entity_visibility vis   inner JOIN user_group grp\tON vis.user_group_id = grp.user_group_id   inner JOIN user_group_membership mem \tON grp.user_group_id = mem.user_group_id and mem.user_id = ?)   ) order by host.display_name, ei.name";
	
	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void setParametersInStatement(PreparedStatement preparedStatement) throws SQLException {
		preparedStatement.setString(1, parameters.get("id"));
		// userId must parse as a long, or NumberFormatException is thrown before execution.
		preparedStatement.setLong(2, new Long(parameters.get("userId")));
	}

	@Override
	public String getName() {
		return "GET_INSTANCES_FOR_ALERT_PROFILE_WITH_ID";
	}
}
