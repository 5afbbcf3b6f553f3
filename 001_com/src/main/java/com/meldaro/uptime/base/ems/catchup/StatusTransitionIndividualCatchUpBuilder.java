/*
 * Builds the copy of remote status transitions for one entity. It takes only that entity's
 * instances, and only log ids above its recorded catch-up id up to a bound.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.sqlbuilder.StatusTransitionSqlBuilder;

public class StatusTransitionIndividualCatchUpBuilder extends StatusTransitionSqlBuilder {

	@Override
	protected String getWhereClause(String tableName) {
		// Binds in order: entity id for the instances, entity id for the latest id, then the upper
		// bound. The range is exclusive below and inclusive above.
		return new StringBuilder()
					.append(" where erdc_status_transition_log.erdc_instance_id in( ")
					.append(instancesForEntity())
					.append(" )")
					.append(" and erdc_status_transition_log_id > (")
					.append(lastestStatusIdForEntity())
					.append(" )")
					.append(" and erdc_status_transition_log_id <= ?")
					.append(" and ")
					.append(tableName)
					.append(".erdc_instance_id = ")
					.append(formulateRemoteQuery("ei.erdc_instance_id"))
					.toString();
	}
	
	private String lastestStatusIdForEntity() {
		// With no catch-up row this yields null, and "> null" selects nothing.
		return "select cu.erdc_status_log_latest_id from replicated_entity_catch_up cu where cu.entity_id = ?";
	}

	private String instancesForEntity() {
		return "select " + formulateRemoteQuery("erdc_instance_id") + " from erdc_instance where entity_id = ?";
	}

}
