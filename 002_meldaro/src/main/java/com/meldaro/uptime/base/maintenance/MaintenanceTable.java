/*
 * Maps the maintenance table to ScheduledMaintenance objects. The id primary key is stored in
 * maintenance_id, and the table also holds a name string and a timePeriodId stored in
 * time_period_id.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class MaintenanceTable extends TableMetaData<ScheduledMaintenance> {
	
	
	public static final String name = "maintenance";
	
	public MaintenanceTable(){
		setTableName(name);
		
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "maintenance_id"));
		// Unlike the other columns, name is declared without a separate column-name argument.
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		addColumn(new ColumnMetaData("timePeriodId", ColumnType.LONG, "time_period_id"));
		
	}

	@Override
	protected ScheduledMaintenance createRowObject() {
		return new ScheduledMaintenance();
	}
	

}
