/*
 * Describes how DataCenterConfigCheck objects map to the data_center_config_check table by pairing
 * each property name with a column type and column name. createRowObject hands the base class an
 * empty object to fill for each row.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DataCenterConfigCheckMetaData extends TableMetaData<DataCenterConfigCheck> {

	public DataCenterConfigCheckMetaData() {
		setTableName("data_center_config_check");
		// The data center id is both the primary key and the foreign-key column, so the table
		// holds at most one check per data center.
		ColumnMetaData dataCenterIdColumn = new ColumnMetaData("dataCenterId", ColumnType.LONG, "data_center_id");
		setPrimaryKey(dataCenterIdColumn);
		addColumn(new ColumnMetaData("configPull", ColumnType.BOOLEAN, "config_pull_status"));
		addColumn(new ColumnMetaData("hasRecentPerformanceData",ColumnType.BOOLEAN,"recent_performance_data"));
		addColumn(new ColumnMetaData("inTimeSync",	ColumnType.BOOLEAN,"time_sync"));
		addColumn(new ColumnMetaData("httpCheck",ColumnType.BOOLEAN,"http_check"));
		addColumn(new ColumnMetaData("lastRunTime", ColumnType.DATE,"last_run"));

		// Ties data_center_id to entity.entity_id. DataCenterDeleter matches this by removing
		// these rows before it deletes the host entity.
		ForeignKeyConstraint dataCenterIdFK = new ForeignKeyConstraint("FKCURRENTSTATUSDCID",
				dataCenterIdColumn, "entity", "entity_id");

		addForeignKeyConstraint(dataCenterIdFK);
	}

	@Override
	protected DataCenterConfigCheck createRowObject() {
		return new DataCenterConfigCheck();
	}

}
