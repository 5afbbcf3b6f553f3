/*
 * Narrows the parent's list of non-background stored reports to those of one user.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportScheduledListForUserLoader extends StoredReportScheduledListLoader {
	
	private Long userId = null;
		
	@Override
	protected String getWhereClause() {
		return super.getWhereClause()+" and user_id = ?";		
	}
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Index 1 holds only while the parent's where clause has no placeholders; a null userId
		// fails on unboxing.
		stmt.setLong(1, userId);
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
}
