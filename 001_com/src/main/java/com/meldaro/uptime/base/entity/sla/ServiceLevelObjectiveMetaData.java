/*
 * Maps ServiceLevelObjective to the service_level_objective table, with id as the primary key,
 * name, description as text and entityId stored in entity_id.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceLevelObjectiveMetaData extends TableMetaData<ServiceLevelObjective> {
	public ServiceLevelObjectiveMetaData() {
		setTableName("service_level_objective");
		setPrimaryKey(new ColumnMetaData("id"));
		
		addColumn(new ColumnMetaData("name"));
		addColumn(new ColumnMetaData("description", ColumnType.TEXT));
		// entity_id ties an objective to its SLA entity, and it is the column that the SLA details
		// loader and the unique-name check filter on.
		addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
	}

	@Override
	protected ServiceLevelObjective createRowObject() {
		return new ServiceLevelObjective();
	}
}
