/*
 * Lists stored reports that are flagged background or scheduled and whose status is pending,
 * earliest next_run first, and by label descending among equal times.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PendingStoredReportListLoader extends InstanceListLoader<StoredReport> {

	public PendingStoredReportListLoader() {
		super(new StoredReportTable());
	}

	@Override
	protected String getWhereClause() {
		return "where (background = ? or scheduled = ?) and status = ? ";
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by next_run asc, label desc";
	}
	
	/**
	 * Indexes follow the placeholders in getWhereClause: 1 and 2 are the background and scheduled
	 * flags, and 3 is the pending status.
	 */
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setBoolean(1,true);
		stmt.setBoolean(2, true);
		stmt.setString(3, StoredReport.STATUS_PENDING);
	}
}
