/*
 * Maps StoredReport onto the stored_report table: the constructor lists the id primary key, each
 * persisted property with its column type, and a foreign key from user_id to users.user_id. The
 * loaders in the persist package are built on this metadata and get blank StoredReport instances
 * to fill from createRowObject.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class StoredReportTable extends TableMetaData<StoredReport>{
	
	public static final String name = "stored_report";
	
	public StoredReportTable() {
		this.setTableName("stored_report");
		this.setPrimaryKey(new ColumnMetaData("id"));
		// The three-argument form pairs a property with a differently named column, here name with
		// label; nextRun, reportOptions, userId and statusMessage below do the same.
		this.addColumn(new ColumnMetaData("name", ColumnType.STRING, "label"));
		this.addColumn(new ColumnMetaData("description"));
		this.addColumn(new ColumnMetaData("modified", ColumnType.DATE));
		this.addColumn(new ColumnMetaData("created", ColumnType.DATE));
		this.addColumn(new ColumnMetaData("scheduled", ColumnType.BOOLEAN));
		this.addColumn(new ColumnMetaData("published", ColumnType.BOOLEAN));
		this.addColumn(new ColumnMetaData("background", ColumnType.BOOLEAN));
		this.addColumn(new ColumnMetaData("status"));
		this.addColumn(new ColumnMetaData("nextRun", ColumnType.DATE, "next_run"));
		// The PROPERTIES type keeps the whole options map of the report in the single report_opts
		// column.
		this.addColumn(new ColumnMetaData("reportOptions", ColumnType.PROPERTIES, "report_opts"));
		ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
		this.addColumn(userIdColumn);
		this.addColumn(new ColumnMetaData("statusMessage", ColumnType.TEXT, "status_msg"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FK75EA6150173923E9",
				userIdColumn, "users",  
				"user_id", new IndexInfo("IDX_048")));
	
	}

	@Override
	protected StoredReport createRowObject() {
		return new StoredReport();
	}

}
