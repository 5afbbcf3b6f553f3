/*
 * Lists stored reports due before a caller-supplied cutoff. A report qualifies when it is marked
 * scheduled, background or published and its status is scheduled or pending, or when it errored
 * while scheduled. Results come earliest next_run first. setLessThan must be called before the
 * loader runs, because setParameters reads lessThan for the fifth placeholder.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class ScheduledStoredReportListLoader extends InstanceListLoader<StoredReport> {

	public ScheduledStoredReportListLoader() {
		super(new StoredReportMetaData());
	}

	private Calendar lessThan = null;

	@Override
	protected String getWhereClause() {
		return "where " +
				"(" +
				"scheduled = ? or " +
				"background = ? or " +
				"published = ?" +
				") and (" +
				//get pending, or scheduled, or failed scheduled
				"status = 'scheduled' or status = 'pending' or (status = 'error' and scheduled = ?)" +
				") and next_run < ?";
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by next_run asc";
	}
	
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		//scheduled
		stmt.setBoolean(1, true);
		//background
		stmt.setBoolean(2, true);
		//published
		stmt.setBoolean(3, true);
		//scheduled = ? (for failed)
		stmt.setBoolean(4, true);
		// A null lessThan throws NullPointerException here. The comparison next_run < ? is strict,
		// so a report due exactly at the cutoff is left out.
		stmt.setTimestamp(5, new Timestamp(lessThan.getTimeInMillis()));
	}
	
	public void setLessThan(Calendar lessThan) {
		this.lessThan = lessThan;
	}

}
