/*
 * Base class for queries that take one instance id and one exclusive upper time bound and return
 * at most one value. Subclasses supply the SQL and the mapping of a row. Both setters must be
 * called before the query runs, because bindVariables unboxes the id and dereferences the date.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public abstract class TimeBoundedStateLoader<T> extends JdbcQuery<T> {

	private Long instanceId;
	private Date timeUpperBound;
	
	@Override
	public abstract String getSql();
	
	@Override
	protected T buildResult(ResultSet rs) throws SQLException {
		// Only the first row is read. An empty result set gives null, so callers must check for
		// null.
		if (rs.next()) {
			return getResultFrom(rs);
		}
		return null;
	}

	protected abstract T getResultFrom(ResultSet rs) throws SQLException;
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Fixed order: the instance id goes to placeholder 1 and the bound, converted to a JDBC
		// timestamp, goes to placeholder 2. Subclass SQL has to use that order.
		stmt.setLong(1, instanceId);
		stmt.setTimestamp(2, new Timestamp(timeUpperBound.getTime()));
	}
	
	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}
	
	public void setTimeUpperBound(Date timeUpperBound) {
		this.timeUpperBound = timeUpperBound;
	}
	
	
}
