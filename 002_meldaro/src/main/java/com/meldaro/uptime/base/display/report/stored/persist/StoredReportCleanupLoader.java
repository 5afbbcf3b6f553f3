/*
 * Lists every stored report whose status is running, without an ordering clause of its own.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportCleanupLoader extends InstanceListLoader<StoredReport> {
	
	public StoredReportCleanupLoader() {
		super(new StoredReportTable());
	}	
	
	@Override
	protected String getWhereClause() {
		return "where status = ?";		
	}	
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The running status is bound as a parameter rather than written into the SQL text.
		stmt.setString(1, StoredReport.STATUS_RUNNING);
	}
}
