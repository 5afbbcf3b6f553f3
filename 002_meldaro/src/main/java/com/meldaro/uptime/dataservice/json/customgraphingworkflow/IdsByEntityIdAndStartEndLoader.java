/*
 * Serves as the base for queries that return string ids for one entity over a time range.
 * Subclasses give SQL with three placeholders and read the rows. This class binds the entity id,
 * then the start and end times converted to timestamps. All three setters must be called before
 * the query runs.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public abstract class IdsByEntityIdAndStartEndLoader extends JdbcQuery<List<String>>{

	private Long entityId;
	private Calendar start;
	private Calendar end;
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Binding order must match the placeholders: entity id first, then start, then end. A null
		// entityId throws NullPointerException when unboxed.
		stmt.setLong(1, entityId);
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
	}
	
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}
	
}
