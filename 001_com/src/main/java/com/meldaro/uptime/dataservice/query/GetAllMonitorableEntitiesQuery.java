package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UnmonitorableSubtypeIds;
import com.meldaro.uptime.database.SqlHelper;

public class GetAllMonitorableEntitiesQuery extends GetAllEntitiesQuery {
	@Override
	protected String getEntityTypeCriteria() {
		// Unmonitorable subtypes are excluded on top of the parent's data center exclusion.
		return super.getEntityTypeCriteria() + " AND "
				+ SqlHelper.getNotInClauseFor("entity_subtype_id", UnmonitorableSubtypeIds.getSubtypeIds());
	}

	public String getName() {
		return "GET_ALL_MONITORABLE_ENTITIES";
	}
}
