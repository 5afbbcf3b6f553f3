/*
 * Deletes rows from a chosen summary table whose sampletime is at or before a cutoff; both setters
 * must run before execution, and doWork returns true whatever the row count.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

public class ResourceScanItemByCutoffDeleter extends JdbcExecutor<Boolean>{
	private String summaryTable;
	private Date cutoff;

	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		stmt.setTimestamp(1, new Timestamp(this.cutoff.getTime()));
		stmt.executeUpdate();
		return true;
	}

	@Override
	public String getSql() {
		// The table name is concatenated into the SQL, while the cutoff is bound as parameter 1.
		return "delete from " + this.summaryTable + " where sampletime <= ?";
	}

	public void setSummaryTable(String table) {
		this.summaryTable = table;
	}

	public void setCutoff(Date date) {
		this.cutoff = date;
	}
}
