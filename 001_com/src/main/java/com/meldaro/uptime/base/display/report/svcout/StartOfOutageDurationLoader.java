/*
 * Looks up when the current outage began. It takes the transition log row with the highest id for
 * an instance whose from-status is OK and whose sample time is before the given bound, and returns
 * that row's sample time.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class StartOfOutageDurationLoader extends TimeBoundedStateLoader<Date>{

	/**
	 * Placeholders in order: the instance id, then the time bound.
	 */
	private String sql = "select sampletime from erdc_status_transition_log " +
					"where erdc_status_transition_log_id = " +
					"(select max(erdc_status_transition_log_id) from erdc_status_transition_log " +
									 "where erdc_instance_id = ? and erdc_status_mnemonic_from = 'OK' " +
									 "and sampletime < ?  )";

	@Override
	public String getSql() {
		return sql;
	}
	
	@Override
	protected Date getResultFrom(ResultSet rs) throws SQLException {
		// getTimestamp returns a java.sql.Timestamp, which is a Date subclass.
		return rs.getTimestamp("sampletime");
	}

}
