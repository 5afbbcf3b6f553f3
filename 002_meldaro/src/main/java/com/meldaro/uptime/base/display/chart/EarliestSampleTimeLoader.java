/*
 * Finds the time of the earliest performance sample recorded for one host: rows are sorted
 * ascending and buildResult reads just the first, returning null when the host has none.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class EarliestSampleTimeLoader extends JdbcQuery<Date> {


	/**
	 * Must be set before the query binds it as the only parameter.
	 */
	private Long entityId;

	@Override
	public String getSql() {
		String sql = "select sample_time "
				   + " from performance_sample "
				   + " where uptimehost_id = ?"
				   + " order by sample_time asc";
		return sql;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, entityId);
	}

	@Override
	protected Date buildResult(ResultSet resultSet) throws SQLException {
		if(resultSet.next()) {
			Timestamp time = resultSet.getTimestamp("sample_time");
			return new Date(time.getTime());
		}
		
		return null;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
