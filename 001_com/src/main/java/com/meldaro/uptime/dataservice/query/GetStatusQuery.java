/*
 * Builds the status listing for one user and names it GET_STATUS. getSql first loads the ids of
 * the entities that user may see and puts them in an IN clause. It then keeps only instances with
 * hidden = 0, target_type 1 and monitored set, whose entities are also monitored. Rows are sorted
 * by status sort order (highest first), then the acknowledged flag, entity display name and
 * instance name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader;

import java.util.List;

public class GetStatusQuery extends Query {
	
	/**
	 * Holds the ids used by the most recent getSql call. It is overwritten on every call.
	 */
	private List<Long> entityList;

	@Override
	public String getSql() {
		// The visible ids are loaded again on each call, so the SQL reflects the user's visibility
		// at the moment it is built.
		entityList = getVisibleEntityIds();
		return "SELECT erdc_status_retention.last_check, entity.replication_group_id, "
			+ " plugin_output, acknowledged, ack_comment, last_transition, erdc_status_mnemonic, "
			+ "erdc_sub_status_mnemonic, entity.name as entity_name, entity.display_name as entity_display_name, "
			+ "erdc_instance.name as erdc_instance_name, erdc_instance.erdc_instance_id, "
			+ "erdc_instance.monitored, entity.entity_id, "
			+ " erdc_status_retention.erdc_status_retention_id erdc_status_id"
			+ " FROM "
			+ " erdc_status_retention INNER JOIN erdc_instance ON erdc_status_retention.erdc_status_retention_id  = erdc_instance.erdc_status_retention_id  "
			+ " INNER JOIN erdc_configuration on erdc_configuration.id = erdc_instance.configuration_id "
			+ "INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id "
			+ " INNER JOIN status_type type ON type.mnemonic = erdc_status_mnemonic "
			+ "WHERE " + SqlHelper.getInClauseFor("entity.entity_id", entityList) + " AND (hidden = 0)" + " AND (erdc_instance.target_type = 1)"
			+ " AND (erdc_instance.monitored = 1)" + " AND (entity.monitored = 1) "
			+ " ORDER BY type.sort_order desc, acknowledged, entity_display_name, erdc_instance_name";
	}

	private List<Long> getVisibleEntityIds() {
		VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader loader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
		// The "user_id" parameter must be present and numeric. Otherwise Long.parseLong throws a
		// NumberFormatException before any SQL is built.
		loader.setUserId(Long.parseLong(parameters.get("user_id")));
		List<Long> visibleIds = loader.execute();

		// When the user can see nothing, the id 0 is added so the IN clause still has one value.
		// This relies on the returned list accepting additions.
		if (visibleIds.isEmpty()) {
			visibleIds.add(0L);
		}
		return visibleIds;
	}
	
	@Override
	public String getName() {
		return "GET_STATUS";
	}
}
