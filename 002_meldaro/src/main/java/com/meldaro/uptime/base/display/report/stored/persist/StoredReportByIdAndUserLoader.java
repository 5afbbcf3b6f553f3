/*
 * Loads the single stored report whose id equals reportId; the where clause filters on id alone.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportByIdAndUserLoader extends InstanceLoader<StoredReport> {
	
	private Long reportId;
	
	public StoredReportByIdAndUserLoader() {
		super(new StoredReportTable());
	}

	@Override
	protected String getWhereClause() {
		return "where id = ?";
	}	
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {		
		// reportId must be set before the query runs, because unboxing a null Long here throws
		// NullPointerException.
		stmt.setLong(1,reportId);
	}
	
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	public Long getReportId() {
		return reportId;
	}
}
