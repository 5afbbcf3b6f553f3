/*
 * Maps DatabaseVersion to the dbversion table: a long id key, integer major, minor and revision
 * columns, and an applied date. The build number is not stored, and empty row objects are supplied
 * for rows that are read back.
 */
package com.meldaro.setup;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DatabaseVersionTable extends TableMetaData<DatabaseVersion> {
	/**
	 * The latest-version loader's subquery spells this table name out, so both must change
	 * together.
	 */
	public static final String name = "dbversion";
	
	public DatabaseVersionTable() {
		setTableName(name);
		
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		
		addColumn(new ColumnMetaData("major", ColumnType.INTEGER));
		addColumn(new ColumnMetaData("minor", ColumnType.INTEGER));
		addColumn(new ColumnMetaData("revision", ColumnType.INTEGER));
		
		addColumn(new ColumnMetaData("applied", ColumnType.DATE));
	}

	@Override
	protected DatabaseVersion createRowObject() {
		return new DatabaseVersion();
	}
}
