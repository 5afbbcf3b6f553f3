/*
 * Lists stored reports that are due before a cutoff. A row matches when it is flagged scheduled,
 * background or published, and its status is scheduled or pending, or it is error and the row is
 * scheduled. Its next_run must also be earlier than lessThan. Results come earliest first.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class ScheduledStoredReportListLoader extends InstanceListLoader<StoredReport> {

	public ScheduledStoredReportListLoader() {
		super(new StoredReportTable());
	}	

	private Calendar lessThan = null;

	@Override
	protected String getWhereClause() {
		return "where (scheduled = ? or background = ? or published = ?) and (status = '"+StoredReport.STATUS_SCHEDULED+"' " +
				"or status = '"+StoredReport.STATUS_PENDING+"' or (status = '"+StoredReport.STATUS_ERROR+"' and scheduled = ?)) and " +
						"next_run < ?";
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by next_run asc";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setBoolean(1,true);
		stmt.setBoolean(2, true);
		stmt.setBoolean(3, true);
		stmt.setBoolean(4, true);
		// lessThan must be set through setLessThan before the query runs, or this line throws
		// NullPointerException; a row whose next_run is null never satisfies the comparison.
		stmt.setTimestamp(5, new Timestamp(lessThan.getTimeInMillis()));
	}

	public void setLessThan(Calendar lessThan) {
		this.lessThan = lessThan;
	}
}
