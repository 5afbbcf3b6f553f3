/*
 * Narrows the parent's query to one user by appending user_id = ?. The parent clause has no
 * placeholders, so userId binds at position 1 and must be non-null.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportScheduledListForUserLoader extends StoredReportScheduledListLoader {

	private Long userId = null;

	@Override
	protected String getWhereClause() {
		return super.getWhereClause() + " and user_id = ?";
	}
	
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, userId);
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
