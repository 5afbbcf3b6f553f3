/*
 * Loads every OK-to-CRIT status transition recorded in the last 24 hours, one ServiceOutage per
 * row. It carries the erdc instance id, the transition time and the entity id joined from
 * erdc_instance. The cut-off is computed inside doWork, so it is relative to when the query
 * actually runs.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.guisupport.ServiceOutage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LastDayOfOutagesLoader extends
		JdbcExecutor<List<ServiceOutage>> {

	public List<ServiceOutage> doWork(PreparedStatement stmt)
			throws SQLException {
		List<ServiceOutage> outages = new ArrayList<ServiceOutage>();

		Date cutOffDate = oneDayAgo();
		// The single placeholder is the lower bound in getSql; sampletime >= cut-off keeps a
		// transition exactly 24 hours old.
		stmt.setTimestamp(1, new Timestamp(cutOffDate.getTime()));
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			ServiceOutage outage = new ServiceOutage();
			outage.setErdcId(rs.getLong("erdc_instance_id"));
			outage.setTime(rs.getTimestamp("sampletime"));
			// Because of the LEFT JOIN, a transition without an erdc_instance row has a null
			// entity_id, which getLong reads as 0.
			outage.setEntityId(rs.getLong("entity_id"));
			outages.add(outage);
		}

		return outages;
	}

	private Date oneDayAgo() {
		Calendar calendar = Calendar.getInstance();
		// Subtracting 24 hours, rather than one calendar day, keeps the window at a fixed length
		// across daylight-saving changes.
		calendar.add(Calendar.HOUR, -24);
		return calendar.getTime();
	}

	@Override
	public String getSql() {
		return "select log.erdc_instance_id, sampletime, entity_id " +
				"  from erdc_status_transition_log log " +
				"LEFT JOIN erdc_instance instance ON instance.erdc_instance_id = log.erdc_instance_id " +
				"where erdc_status_mnemonic_to = 'CRIT' and erdc_status_mnemonic_from = 'OK' and sampletime >= ? ";
	}

}
