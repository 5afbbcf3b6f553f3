/*
 * Deletes every entity_performance_summary row whose sample time is at or before a cutoff date.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

public class ResourceScanItemByCutoffDeleter extends JdbcExecutor<Boolean> {

	private Date cutoff;

	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		// cutoff must be set before execution; it is bound to the single placeholder as a SQL
		// timestamp built from its millisecond value.
		stmt.setTimestamp(1, new Timestamp(cutoff.getTime()));
		stmt.executeUpdate();
		return true;
	}

	@Override
	public String getSql() {
		return "delete from entity_performance_summary where sampletime <= ?";
	}

	public void setCutoff(Date cutoff) {
		this.cutoff = cutoff;		
	}
	


}
