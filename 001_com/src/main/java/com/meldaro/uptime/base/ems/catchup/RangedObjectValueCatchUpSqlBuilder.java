/*
 * Restricts the inherited ranged-object SQL to ranged objects whose erdc instance belongs to the
 * entity bound at the placeholder.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.sqlbuilder.RangedObjectValueSqlBuilder;

public class RangedObjectValueCatchUpSqlBuilder extends RangedObjectValueSqlBuilder {
	
	/**
	 * Rows whose instance has no entity are dropped despite the left joins, because the where
	 * clause compares e.entity_id with the bound id.
	 */
	protected String getAdditionalRangedObjectIdCriteria() {
		return 
		new StringBuilder()
			.append(formulateOffset("ranged_object_id"))
			.append(" in ")
				.append(" ( select ro.id ")
				.append(" from ranged_object ro ")
				.append(" left join erdc_instance ei on ei.erdc_instance_id = ro.instance_id ")
				.append(" left join entity e on ei.entity_id = e.entity_id")
				.append(" left join replication_group rg on e.replication_group_id = rg.id ")
				.append(" where e.entity_id = ?)")
		.toString();
	}
	
}
