/*
 * Loads the NRM rows recorded for one host within a time window, each paired with its performance
 * sample. bindVariables fills the query from getSql with the entity, start and end given to the
 * setters, so all three must be set first. populateObject then attaches the matching sample to
 * every row through a separate sample load keyed by the row's sample id.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNrmTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceSampleTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class NrmDataListLoader extends InstanceListLoader<NrmData> {
	
	private Long entity;
	private Calendar start;
	private Calendar end;
	
	public NrmDataListLoader() {
		super(new PerformanceNrmTable());
	}
	
	@Override
	protected NrmData populateObject(ResultSet rs) throws SQLException {
		NrmData nrmData = super.populateObject(rs);
		populateDataSample(nrmData);
		return nrmData;
	}

	private void populateDataSample(NrmData nrmData) {
		InstanceLoader<DataSample> sampleLoader = new InstanceLoader<DataSample>(new PerformanceSampleTable());
		sampleLoader.setId(nrmData.getSampleId());
		DataSample sample = sampleLoader.execute();
		nrmData.setDataSample(sample);
	}

	/**
	 * Parameter positions follow the placeholders in getSql: 1 is the host id, 2 the inclusive
	 * start and 3 the exclusive end. A null entity fails when it is unboxed for setLong.
	 */
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Bind Variables
		stmt.setLong(1, entity);
		Timestamp startTimestamp = calendarToTimestamp(start);
		Timestamp endTimestamp = calendarToTimestamp(end);
		stmt.setTimestamp(2, startTimestamp);
		stmt.setTimestamp(3, endTimestamp);
	}

	/**
	 * The window is half-open, so a sample taken exactly on the boundary between two back-to-back
	 * windows is counted once, and rows come back oldest first.
	 */
	@Override
	public String getSql() {
		return "SELECT  *  FROM  " + instanceMetaData.getTableName() + " n " +
		// Join to sample table
		"LEFT JOIN " +
		"    performance_sample s " +
		"    ON " +
		"    n.sample_id = s.id " + 
		// Where clause
		" WHERE " + 
		// Entity
		"    s.uptimehost_id   = ?" +
		// Sample Time
		"    and s.sample_time >= ?" +
		"    and s.sample_time < ? order by s.sample_time";
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public void setEntity(Long entity) {
		this.entity = entity;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

}
