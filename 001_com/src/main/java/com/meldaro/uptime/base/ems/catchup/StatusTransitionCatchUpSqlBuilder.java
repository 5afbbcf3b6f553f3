/*
 * Narrows the status transition copy to caught-up entities of one data center, reading the remote
 * log table beside the joins that getTableJoins inherits.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.sqlbuilder.StatusTransitionSqlBuilder;

public class StatusTransitionCatchUpSqlBuilder extends StatusTransitionSqlBuilder {

	@Override
	protected String getTableJoins(String tableName) {
		return remoteTable(tableName) + ", "  + getErdcIdsForCaughtUpEntitiesInMonitoredReplicationGroupsTableJoins();
	}
	
	@Override
	protected String getWhereClause(String tableName) {
		// Binds in order: data center entity id, then the upper log id bound (inclusive).
		return " where cu.erdc_status_log_latest_id = 0 and dcd.erdc_status_log_latest_id is not null and dcd.entity_id = ? and erdc_status_transition_log_id <= ? and " + tableName + ".erdc_instance_id = " + formulateRemoteQuery("ei.erdc_instance_id");
	}
}
