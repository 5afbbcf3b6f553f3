/*
 * Describes the time_period table for the generic metadata layer: a long primary key built from id
 * and time_period_id, a description column and a boolean visible column. createRowObject supplies
 * the empty TimePeriod that rows are read into.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TimePeriodTable extends TableMetaData<TimePeriod>{
	public static final String name = "time_period";
	
	public TimePeriodTable(){
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, name +"_id"));
		addColumn(new ColumnMetaData("description"));
		addColumn(new ColumnMetaData("visible", ColumnType.BOOLEAN));
	}
	
	@Override
	protected TimePeriod createRowObject(){
		return new TimePeriod();
	}
}
