/*
 * Describes the "configuration" database table to the metadata layer: its name, a LONG primary key
 * "id", three further columns, and ConfigurationProperty as the object type each row maps to.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ConfigurationTable extends TableMetaData<ConfigurationProperty> {
	public static final String name = "configuration";

	public ConfigurationTable() {
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		addColumn(new ColumnMetaData("familyString", ColumnType.STRING, "family"));
		addColumn(new ColumnMetaData("name"));
		addColumn(new ColumnMetaData("value", ColumnType.TEXT));
	}

	@Override
	protected ConfigurationProperty createRowObject() {
		return new ConfigurationProperty();
	}
}
