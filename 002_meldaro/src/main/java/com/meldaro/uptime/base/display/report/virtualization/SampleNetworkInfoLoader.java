/*
 * Reads per-sample network in and out byte counts for the listed hosts inside a time window, and
 * scales each value by a per-host divisor chosen from the unit recorded for the netstats in_bytes
 * parameter. The host list, start and end must all be set before running: getSql puts the hosts in
 * the IN clause and bindVariables fills the two timestamp placeholders. Rows come back ordered by
 * sample time.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleNetworkInfoLoader extends JdbcQuery<List<SampleNetworkInfo>> {
    private Calendar start;
	private Calendar end;
	private List<Long> entityList;

	@Override
	public String getSql() {
		// Both bounds are exclusive, so a sample stamped exactly at start or end is left out.
		return "SELECT s.uptimehost_id, s.sample_time, n.in_bytes, n.out_bytes FROM " +
				"   performance_network n, " +
				"   performance_sample s " +
				" WHERE   " +
				SqlHelper.getInClauseFor("s.uptimehost_id", getEntityList()) +
				" AND s.id  = n.sample_id " +
				" AND (s.sample_time > ? AND s.sample_time < ? ) order by s.sample_time";
	}


	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Placeholder order matches the SQL: 1 is the lower bound, 2 the upper, each converted by
		// the inherited calendarToTimestamp.
		stmt.setTimestamp(1, calendarToTimestamp(start));
		stmt.setTimestamp(2, calendarToTimestamp(end));
	}

	@Override
	protected List<SampleNetworkInfo> buildResult(ResultSet rs) throws SQLException {
		// Divisors are looked up once per host before scanning rows, so each row only needs a map
		// read.
		Map<Long, Double> unitDivisors = new HashMap<Long, Double>();
		
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		for (Long entityId: entityList) {
			String unit = lookup.lookupUnit(entityId, "netstats", "in_bytes"); // netstats is the category, in_bytes is the parameter name
			if ("pkts/s".equals(unit)) {
				unitDivisors.put(entityId, new Double(87));
			} else {
				// Any other unit, a null lookup result included, divides by 1024; for example an
				// in_bytes value of 2048 becomes 2.0.
				unitDivisors.put(entityId, (double) 1024);
			}
		}
		
		List<SampleNetworkInfo> samples = new ArrayList<SampleNetworkInfo>();
		
		while (rs.next()) {
			Long hostId = rs.getLong("uptimehost_id");
			SampleNetworkInfo sample = new SampleNetworkInfo();
			Double divisor = unitDivisors.get(hostId); 
			sample.setInMibps(rs.getInt("in_bytes") / divisor);
			sample.setOutMibps(rs.getInt("out_bytes") / divisor);
			sample.setHostId(hostId);
			sample.setSampleTime(rs.getTimestamp("sample_time"));			
			samples.add(sample);
		}
		
		return samples;
	}

	public Calendar getEnd() {
		return end;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public List<Long> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<Long> entityList) {
		this.entityList = entityList;
	}
}
