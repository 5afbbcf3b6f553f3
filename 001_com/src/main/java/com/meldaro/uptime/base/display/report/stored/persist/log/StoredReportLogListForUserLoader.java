/*
 * Lists the stored-report log entries for one user, ordered by finished time. The user id is set
 * through setUserId and bound as the single placeholder when the statement is prepared.
 */
package com.meldaro.uptime.base.display.report.stored.persist.log;

import com.meldaro.uptime.base.display.report.stored.StoredReportLog;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportLogListForUserLoader extends InstanceListLoader<StoredReportLog> {

	public StoredReportLogListForUserLoader() {
		super(new StoredReportLogMetaData());
	}
	
	/*
	 * Fields
	 */
	private Long userId = null;

	/*
	 * Overrides
	 */
	@Override
	protected String getWhereClause() {
		return "where user_id = ?";
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by finished";
	}
	
	/*
	 * Getters/Setters 
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/*
	 * Push filled in parameters into stmt
	 */
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		// getUserId returns a Long that setLong unboxes, so a null userId throws
		// NullPointerException rather than matching nothing.
		stmt.setLong(1, getUserId());
	}
}
