/*
 * Looks up the id of the newest status transition log row for one ERDC instance, chosen by the
 * greatest sampletime, or null when the instance has none.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Returns the id of the most recent erdc transitition log for the given instance.
 */
public class LatestTransitionByErdcInstanceIdLoader extends JdbcQuery<Long> {

	private long instanceId;
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The same id fills both placeholders: one for the outer filter and one for the subquery
		// that finds the latest sampletime.
		stmt.setLong(1, instanceId);
		stmt.setLong(2, instanceId);
	}

	@Override
	protected Long buildResult(ResultSet resultSet) throws SQLException {
		// Only the first row is read, so if several logs tie on the maximum sampletime just one id
		// is returned.
		if (resultSet.next()) {
			return resultSet.getLong(1);
		}
		return null;
	}

	@Override
	public String getSql() {
		return "SELECT erdc_status_transition_log_id"
				+ " FROM erdc_status_transition_log"
				+ " WHERE erdc_instance_id = ?"
				+ " AND sampletime ="
				+ " (  SELECT max(sampletime) from erdc_status_transition_log   " 
				  + " WHERE erdc_instance_id = ?)";
	}
	
	/**
	 * Call this before executing, because the primitive field otherwise stays at 0.
	 */
	public void setInstanceId(long instanceId) {
		this.instanceId = instanceId;
	}

}
