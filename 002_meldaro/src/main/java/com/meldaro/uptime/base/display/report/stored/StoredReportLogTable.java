/*
 * Describes the stored_report_log table for the database layer: the constructor registers the id
 * primary key, the columns and a foreign key from user_id to users.user_id, and createRowObject
 * supplies empty StoredReportLog objects for rows to be read into.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class StoredReportLogTable extends TableMetaData<StoredReportLog>{
	
	public static final String name = "stored_report_log";
	
	public StoredReportLogTable() {
		this.setTableName("stored_report_log");
		this.setPrimaryKey(new ColumnMetaData("id"));
		this.addColumn(new ColumnMetaData("label"));
		this.addColumn(new ColumnMetaData("started", ColumnType.DATE));
		this.addColumn(new ColumnMetaData("finished", ColumnType.DATE));
		this.addColumn(new ColumnMetaData("scheduled", ColumnType.BOOLEAN));
		this.addColumn(new ColumnMetaData("status"));
		// Kept in a variable because the same column object is both added to the table and used as
		// the source of the foreign key below; the third argument names the column where it
		// differs from the property.
		ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
		this.addColumn(userIdColumn);
		this.addColumn(new ColumnMetaData("statusMessage", ColumnType.TEXT, "status_msg"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FKCC660BD5173923E9",
				userIdColumn, "users",  
				"user_id", new IndexInfo("IDX_049")));
	}

	@Override
	protected StoredReportLog createRowObject() {
		return new StoredReportLog();
	}

}
