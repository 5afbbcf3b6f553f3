/*
 * Maps TimePeriod to the time_period table with a LONG primary key plus description and visible
 * columns, and supplies empty instances for loaded rows to fill.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TimePeriodMetaData extends TableMetaData<TimePeriod> {

	public TimePeriodMetaData() {
		setTableName("time_period");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "time_period_id"));
		addColumn(new ColumnMetaData("description"));
		addColumn(new ColumnMetaData("visible", ColumnType.BOOLEAN));
	}

	/**
	 * Returns a blank TimePeriod for each row read from the table.
	 */
	@Override protected TimePeriod createRowObject() {
		return new TimePeriod();
	}

}
