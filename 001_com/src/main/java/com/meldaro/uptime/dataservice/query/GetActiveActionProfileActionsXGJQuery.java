package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;

/**
 * One of the few queries to use sub queries, in order to join record counts
 *
 */
public class GetActiveActionProfileActionsXGJQuery extends Query {

	public String getSql() {

		// The right join keeps profiles with no membership. Counts are pre-grouped in a subquery
		// so joining them does not multiply action rows; attachedcount is null for profiles with
		// no configurations.
		String select = "SELECT  attached.attachedcount, action_profile.*, action_profile_membership.*, action.* ," +
				" action_profile.name AS action_profile_name FROM (" +
					" action_profile_membership" +
					" RIGHT JOIN action_profile" +
						" ON action_profile_membership.action_profile_id = action_profile.action_profile_id )" +
				" LEFT JOIN action" +
					" ON action_profile_membership.action_id = action.action_id" +
				" LEFT JOIN" +
					" (select action_profile_id, count(configuration_id) AS attachedcount" +
					" from erdc_action_profiles " +
					"  GROUP BY action_profile_id)" +
					" attached" +
					" ON attached.action_profile_id = action_profile.action_profile_id ";
	
		String orderBy = "ORDER BY action_profile_name";	
		String suffix = "";

		// The filter goes between the joins and ORDER BY; its leading and trailing spaces keep the
		// SQL tokens apart.
		if (!Uptime.getConfiguration().getOrchestratorConfig().isEnabled()) {
			//if orchestrator is disabled, leave out profiles tied to a VMO action
			suffix = " where action_profile.vmo_action_id is null ";
		}

		return select + suffix + orderBy;
	}

	public String getName() {
		return "GET_ACTIVE_ACTION_PROFILE_ACTIONS_XGENERIC_JOIN";
	}
}
