/*
 * Narrows the inherited entity-group listing to monitored entities that belong to no replication
 * group and are not of the VMware object system type.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;

public class GetEntitiesForGlobalScanEntityGroupQuery extends
		GetEntitiesInEntityGroupQuery {
	
	protected String getAdditionalWhereClause() {
	
		String additionalWhere = super.getAdditionalWhereClause();
		// Only literal conditions are appended, so the inherited placeholders and their binding
		// stay unchanged.
		additionalWhere += " AND replication_group_id is null AND entity.monitored = 1";
		additionalWhere += " AND entity.entity_type_id <> " + EntityTypes.SystemType.VmwareObject.id;
		return additionalWhere;
	
	}
	
	public String getName() {
		return "GET_ENTITIES_FOR_GLOBAL_SCAN_ENTITY_GROUP";
	}


}
