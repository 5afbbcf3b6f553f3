/*
 * Loads paging statistics for one performance id over a time window and turns the chosen columns
 * into series. getSql selects ten per-second columns from performance_aggregate joined to
 * performance_sample. bindVariables binds the id from getPerfErdcId, an inclusive start and an
 * exclusive end. buildResult creates the series and adds one point per row to each. The windows
 * flag must be set before buildResult runs, since it decides whether five or all ten columns are
 * charted.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PagingStatisticQuery extends AdhocReportQuery {
	
	/**
	 * When true, only five columns become series; the other five are neither created nor filled.
	 */
	private boolean windows;
	
	@Override
	public String getSql() {
		return "SELECT s.sample_time, a.pg_out_sec, a.ppg_out_sec, "
				+ " a.pg_free_sec,  a.pg_scan_sec,  a.atch_sec,  a.pg_in_sec, "
				+ " a.ppg_in_sec, a.pflt_sec, a.vflt_sec, a.slock_sec FROM performance_aggregate a "
				+ "INNER JOIN performance_sample s on s.id = a.sample_id where s.erdc_id = ? "
				+ "and s.sample_time >= ? AND s.sample_time < ? order by s.sample_time";	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, getPerfErdcId());
		stmt.setTimestamp(2, calendarToTimestamp(this.start));
		stmt.setTimestamp(3, calendarToTimestamp(this.end));
	}

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		List<Series> result = new ArrayList<Series>();

		// Series enter the result in creation order, so the five shared ones always come first.
		// Their lookup names end in _s, while the matching columns end in _sec, e.g. pg_free_s for
		// pg_free_sec.
		Series ppgOut = initializeSeries(result, "ppg_out_s");
		Series pgFree = initializeSeries(result, "pg_free_s");
		Series atch = initializeSeries(result, "atch_s");
		Series ppgIn = initializeSeries(result, "ppg_in_s");
		Series vflt = initializeSeries(result, "vflt_s");
		// These stay null when windows is true, so the row loop must test the same flag before
		// filling them.
		Series pgOut = null;
		Series pgIn = null;
		Series pgScan = null;
		Series pflt = null;
		Series slock = null;
		
		if (!windows) {
			pgOut = initializeSeries(result, "pg_out_s");
			pgIn = initializeSeries(result, "pg_in_s");
			pgScan = initializeSeries(result, "pg_scan_s");
			pflt = initializeSeries(result, "pflt_s");
			slock = initializeSeries(result, "slock_s");
		}

		while (rs.next()) {
			String sampleTime = getSampleTimeString(rs);

			addPointToSeries(sampleTime, rs, ppgOut, "ppg_out_sec");
			addPointToSeries(sampleTime, rs, pgFree, "pg_free_sec");
			addPointToSeries(sampleTime, rs, atch, "atch_sec");
			addPointToSeries(sampleTime, rs, ppgIn, "ppg_in_sec");
			addPointToSeries(sampleTime, rs, vflt, "vflt_sec");
			if (!windows) {
				addPointToSeries(sampleTime, rs, pgOut, "pg_out_sec");
				addPointToSeries(sampleTime, rs, pgScan, "pg_scan_sec");
				addPointToSeries(sampleTime, rs, pgIn, "pg_in_sec");
				addPointToSeries(sampleTime, rs, pflt, "pflt_sec");
				addPointToSeries(sampleTime, rs, slock, "slock_sec");
			}
		}

		return result;
	}
	
	private void addPointToSeries(String sampleTime, ResultSet rs, Series series, String columnName) throws SQLException {
		// getDouble returns 0 for SQL NULL, so a missing value is charted as 0.
		series.addDataPoint(sampleTime, rs.getDouble(columnName));
	}

	private Series initializeSeries(List<Series> result, String parameterName) {
		Series series = new Series();
		series.setFriendlyName(loadShortDescription(parameterName));
		result.add(series);

		return series;
	}

	private String loadShortDescription(String parameterName) {
		// Short descriptions come from the cpustats group, with the parameter name passed as both
		// the second and third argument.
		return lookupParamShortDescription("cpustats", parameterName, parameterName);
	}
	
	public void setWindows(boolean windows) {
		this.windows = windows;
	}
}
