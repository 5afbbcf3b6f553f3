/*
 * Loads one column of disk totals for an entity over a time window as a single series. The series
 * is named after that column's short description in the diskstats group. Start, end, column name,
 * entity id and session must be set before execution. bindVariables looks up the performance id
 * through a second loader that shares the session, and buildResult reads sample_time and the
 * chosen column from each row.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class TotalDiskSeriesLoader extends JdbcQuery<Series> {

	private Date start;
	private Date end;
	private String columnName;
	/**
	 * Kept so the id lookup in getPerformanceErdcId can reuse the same session.
	 */
	private Session session;
	private Long entityId;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, getPerformanceErdcId());
		stmt.setTimestamp(2, dateToTimestamp(start));
		stmt.setTimestamp(3, dateToTimestamp(end));
	}
	
	@Override
	protected Series buildResult(ResultSet rs) throws SQLException {
		String shortDescription = getShortDescription();
		Series series = new Series("Total - " + shortDescription);

		while (rs.next()) {
			Timestamp timestamp = rs.getTimestamp("sample_time");
			String dateFrom = getDateFrom(timestamp);
			// getLong returns 0 for SQL NULL, so gaps are charted as zero.
			long value = rs.getLong(columnName);
			
			series.addDataPoint(dateFrom, value);
		}
		
		return series;
	}

	private long getPerformanceErdcId() {
		PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
		loader.setConnectorFromSession(session);
		loader.setEntityId(entityId);
		return loader.execute();
	}
	
	private String getShortDescription() {
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		return lookup.lookupShortDescription(entityId, "diskstats", columnName);
	}

	@Override
	public String getSql() {
		// The column name is joined into the SQL text rather than bound, so setColumnName must run
		// before getSql.
		return "select sample_time, " + columnName + " "
				+ "from  performance_disk_total t "
				+ "inner join performance_sample s on s.id = t.sample_id "
				+ "where s.erdc_id = ? and "
				+ "s.sample_time >= ? and "
				+ "s.sample_time < ? "
				+ "order by s.sample_time";
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
