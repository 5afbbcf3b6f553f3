/*
 * Maps archive_policy rows to ArchivePolicy: a long id primary key, typeName read from the type
 * column, months, and last_run stored as a string. ArchiveDataRunner writes last_run as year and
 * month.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ArchivePolicyTable extends TableMetaData<ArchivePolicy> {
	public static final String name = "archive_policy";
	
	public ArchivePolicyTable() {
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		addColumn(new ColumnMetaData("typeName", ColumnType.STRING, "type"));
		// The two-argument form gives no column name, unlike the columns around it.
		addColumn(new ColumnMetaData("months", ColumnType.INTEGER));
		addColumn(new ColumnMetaData("lastRun", ColumnType.STRING, "last_run"));
	}

	@Override
    protected ArchivePolicy createRowObject() {
		return new ArchivePolicy();
	}
}
