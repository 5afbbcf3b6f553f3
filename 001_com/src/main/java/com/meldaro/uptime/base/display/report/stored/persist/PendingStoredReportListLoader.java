/*
 * Selects stored reports with status pending that are flagged background or scheduled, earliest
 * next_run first, with label descending as the tie-break. The three placeholders in the where
 * clause are bound by position in setParameters, so the two methods must change together.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PendingStoredReportListLoader extends InstanceListLoader<StoredReport> {

	public PendingStoredReportListLoader() {
		super(new StoredReportMetaData());
	}

	@Override
	protected String getWhereClause() {
		return "where (background = ? or scheduled = ?) and status = ? ";
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by next_run asc, label desc";
	}
	
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		stmt.setBoolean(1, true);
		stmt.setBoolean(2, true);
		stmt.setString(3, "pending");
	}

}
