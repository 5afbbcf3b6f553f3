/*
 * Describes the distribution_list table: a long id primary key, name and email columns, the five
 * alert flags and a time period id. Each multi-word property is mapped to an underscored column
 * name, and the time period column carries a foreign key into combined_time_period.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DistributionListMetaData extends TableMetaData<DistributionList> {
	public DistributionListMetaData() {
		setTableName("distribution_list");

		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

		addColumn(new ColumnMetaData("name"));
		addColumn(new ColumnMetaData("email"));

		addColumn(new ColumnMetaData("receiveAlerts", ColumnType.BOOLEAN, "receive_alerts"));
		addColumn(new ColumnMetaData("alertOnCritical", ColumnType.BOOLEAN, "alert_on_critical"));
		addColumn(new ColumnMetaData("alertOnWarning", ColumnType.BOOLEAN, "alert_on_warning"));
		addColumn(new ColumnMetaData("alertOnRecovery", ColumnType.BOOLEAN, "alert_on_recovery"));
		addColumn(new ColumnMetaData("alertOnUnknown", ColumnType.BOOLEAN, "alert_on_unknown"));

		ColumnMetaData timePeriodColumn = new ColumnMetaData("timePeriodId", ColumnType.LONG, "time_period_id");
		addColumn(timePeriodColumn);
		// The foreign key points time_period_id at combined_time_period.id and comes with its own
		// index, IDX_DIST_LIST.
		ForeignKeyConstraint timePeriodIdFK = new ForeignKeyConstraint("FKDISTLISTTIMEPERIODID", timePeriodColumn, "combined_time_period", "id", new IndexInfo("IDX_DIST_LIST"));
		addForeignKeyConstraint(timePeriodIdFK);
	}

	@Override
	protected DistributionList createRowObject() {
		return new DistributionList();
	}

}
