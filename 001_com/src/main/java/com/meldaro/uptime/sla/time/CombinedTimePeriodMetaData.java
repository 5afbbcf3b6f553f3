/*
 * Maps CombinedTimePeriod to the combined_time_period table, with id as the LONG primary key and
 * name and hidden as the other columns. Elements are not columns here; the saver stores them in
 * time_period_element.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class CombinedTimePeriodMetaData extends TableMetaData<CombinedTimePeriod> {
	public CombinedTimePeriodMetaData() {
		this.setTableName("combined_time_period");
		this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		this.addColumn(new ColumnMetaData("name", ColumnType.STRING));
		this.addColumn(new ColumnMetaData("hidden", ColumnType.BOOLEAN));
	}
	
	@Override
	protected CombinedTimePeriod createRowObject() {
		return new CombinedTimePeriod();
	}

}
