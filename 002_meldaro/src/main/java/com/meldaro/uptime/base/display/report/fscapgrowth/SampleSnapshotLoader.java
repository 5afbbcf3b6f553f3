/*
 * Finds the id of the most recent performance sample for a host at or before a given time. The
 * query orders matching samples newest first, and `buildResult` reads only the first row. The
 * entity id and snapshot time must be set before the query runs, because `bindVariables` reads
 * them.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class SampleSnapshotLoader extends JdbcQuery<Long> 
{
	private Long entityId;
	private Calendar snapshotTime;

	@Override
	public String getSql()
	{
		// "<=" includes a sample taken exactly at the snapshot time; with samples at 10:00 and
		// 10:05 and a time of 10:03, the 10:00 sample's id is returned.
		return "select id from performance_sample s where s.uptimehost_id = ? and  s.sample_time <= ? order by s.sample_time desc";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException
	{
		  // `setLong` unboxes `entityId`, so a null id throws `NullPointerException`.
		  stmt.setLong(1, entityId);			
		  stmt.setTimestamp(2, calendarToTimestamp(snapshotTime));		
	}

	@Override
	protected Long buildResult(ResultSet rs) throws SQLException
	{
		if (rs.next())
		{
			return rs.getLong("id");
		}
		else
		{
			// Null means the host has no sample at or before the time.
			return null;
		}
	}

	public void setEntityId(Long entityId)
	{
		this.entityId = entityId;
	}

	public void setSnapshotTime(Calendar snapshotTime)
	{
		this.snapshotTime = snapshotTime;
	}
}
