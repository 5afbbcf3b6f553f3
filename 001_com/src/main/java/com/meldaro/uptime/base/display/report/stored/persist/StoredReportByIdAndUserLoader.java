/*
 * Loads the one stored report whose id matches reportId, which is bound as the only placeholder.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportByIdAndUserLoader extends InstanceLoader<StoredReport> {

	private Long reportId;
	
	public StoredReportByIdAndUserLoader() {
		super(new StoredReportMetaData());
	}

	@Override
	protected String getWhereClause() {
		return "where id = ?";
	}
	
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		// setLong takes a primitive, so reportId must be set before the loader runs; a null Long
		// fails on unboxing.
		stmt.setLong(1, reportId);
	}
	
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}
	
	public Long getReportId() {
		return reportId;
	}

}
