/*
 * Maps DatabaseValueCounter onto the value_counter table: an id primary key, three string key
 * columns, and two long columns for the reading and its time.
 */
package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ValueCounterTable extends TableMetaData<DatabaseValueCounter>
{
	public static final String name = "value_counter";

	public ValueCounterTable() {
		setTableName("value_counter");
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("domain", ColumnType.STRING));
		addColumn(new ColumnMetaData("subdomain", ColumnType.STRING));
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		// The names counterValue and timeInSeconds match DatabaseValueCounter's flat accessors,
		// which reach into its nested ValueCounter.
		addColumn(new ColumnMetaData("counterValue", ColumnType.LONG, "counter"));
		addColumn(new ColumnMetaData("timeInSeconds", ColumnType.LONG, "time_in_seconds"));
	}

	@Override
	protected DatabaseValueCounter createRowObject() {
		return new DatabaseValueCounter();
	}
}
