/*
 * Describes how DatabaseVersion maps onto the dbversion table: a LONG primary key id and the
 * columns major, minor, revision and applied. createRowObject gives the base class a new empty
 * DatabaseVersion each time it asks for one.
 */
package com.meldaro.setup;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DatabaseVersionMetaData extends TableMetaData<DatabaseVersion>
{

	public DatabaseVersionMetaData()
	{
		this.setTableName("dbversion");
		this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		this.addColumn(new ColumnMetaData("major", ColumnType.INTEGER));
		this.addColumn(new ColumnMetaData("minor", ColumnType.INTEGER));
		this.addColumn(new ColumnMetaData("revision", ColumnType.INTEGER));
		// No build column is listed, so build is not among the mapped columns.
		this.addColumn(new ColumnMetaData("applied", ColumnType.DATE));
	}

	@Override
	protected DatabaseVersion createRowObject()
	{
		return new DatabaseVersion();
	}

}
