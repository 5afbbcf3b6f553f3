/*
 * Maps SlaDetails to the sla_details table and gives the stored column names: percentage for the
 * target, period_id for the monitoring period id and maintDown for the maintenance flag.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SlaDetailsMetaData extends TableMetaData<SlaDetails> {
	public SlaDetailsMetaData() {
		setTableName("sla_details");

		setPrimaryKey(new ColumnMetaData("id"));
		
		// Only ids are stored here, while the sla and monitoringPeriod objects are filled in by
		// SlaDetailsBySlaEntityIdLoader.
		addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
		addColumn(new ColumnMetaData("description", ColumnType.TEXT));
		addColumn(new ColumnMetaData("targetPercentage", ColumnType.FLOAT, "percentage"));
		addColumn(new ColumnMetaData("durationType", ColumnType.STRING, "duration_type"));
		addColumn(new ColumnMetaData("monitoringPeriodId", ColumnType.LONG, "period_id"));
		addColumn(new ColumnMetaData("downOnMaintenance", ColumnType.BOOLEAN, "maintDown"));
	}

	@Override
	protected SlaDetails createRowObject() {
		return new SlaDetails();
	}
}
