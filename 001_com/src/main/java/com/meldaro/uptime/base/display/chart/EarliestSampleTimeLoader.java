package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Class that loads the earliest sample time for a gatherer.
 *
 */
public class EarliestSampleTimeLoader extends JdbcExecutor<Date> {

	private Long entityId;

	/**
	 * Ascending order puts the earliest sample first, so only the first row is read.
	 */
	@Override public String getSql() {
		return "select sample_time "
				+ " from performance_sample "
				+ " where uptimehost_id = ? order by sample_time asc";
	}

	public Date doWork(PreparedStatement stmt) throws SQLException {
		// A null entity id throws NullPointerException on unboxing.
		stmt.setLong(1, entityId);

		ResultSet rs = stmt.executeQuery();

		if (rs.next()) {
			Timestamp time = rs.getTimestamp("sample_time");
			return new Date(time.getTime());
		}

		// Null means the host has no samples.
		return null;
	}

	/**
	 * Set the entity Id for the query.
	 * @param entityId - The entity ID associated with the query. 
	 */
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
