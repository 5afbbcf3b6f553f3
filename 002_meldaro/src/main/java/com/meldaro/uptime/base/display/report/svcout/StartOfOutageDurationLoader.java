/*
 * Finds when the current outage of a monitored instance began: the sample time of the most recent
 * logged transition out of OK, strictly before a given time.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class StartOfOutageDurationLoader extends TimeBoundedStateLoader<Date> {

	/**
	 * The subquery picks the highest log id among this instance's rows whose from-state is OK and
	 * whose sample time is before the bound. The outer query returns that row's sample time, and
	 * no row at all if none match. The two placeholders are bound by the base class, instance id
	 * first and time second.
	 */
	private static final String sql = "select sampletime from erdc_status_transition_log where erdc_status_transition_log_id = (select max(erdc_status_transition_log_id) from erdc_status_transition_log where erdc_instance_id = ? and erdc_status_mnemonic_from = 'OK' and sampletime < ?  )";
	
	@Override
	public String getSql() {
		return sql;
	}
	
	@Override
	protected Date getResultFrom(ResultSet rs) throws SQLException {
        return rs.getTimestamp("sampletime");
    }

}
