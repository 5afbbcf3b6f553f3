/*
 * Loads six disk counters for one disk over a time window and turns them into chart series, one
 * per column. Each series is labelled with a short description looked up under diskstats.
 * bindVariables fills the four placeholders of the query, and buildResult reads the sorted rows
 * into series. Their order decides which series the chart keeps on its primary axis.
 */
package com.meldaro.uptime.base.display.chart.disk;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DiskStatsLoader extends AdhocReportQuery {
	private final String diskName;

	public DiskStatsLoader(String diskName) {
		this.diskName = diskName;
	}

	@Override
	public String getSql() {
		// The window is half-open: a sample at exactly start is included and one at exactly end is
		// excluded. Sorting by sample_time adds the points in time order.
		return "SELECT s.sample_time, d.pct_time_busy, d.avg_queue_req, d.rw_sec, d.blocks_sec, d.avg_wait_time, d.avg_serv_time " +
		       "FROM performance_sample s, performance_disk d " +
		       "WHERE s.id = d.sample_id AND s.erdc_id = ? "+
		       " AND s.sample_time >= ? AND s.sample_time < ? AND d.disk_name = ? " +
		       "order by s.sample_time";
	}

	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The indexes follow the placeholder order in getSql: entity id, start, end, then disk
		// name.
		stmt.setLong(1, getPerfErdcId());
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
		stmt.setString(4, diskName);
	}

	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		Series pctBusy = new Series(loadShortDescription("pct_time_busy"));
		Series avQueue = new Series(loadShortDescription("avg_queue_req"));
		Series rwSec   = new Series(loadShortDescription("rw_sec"));
		Series blockSec = new Series(loadShortDescription("blocks_sec"));
		Series avgWait = new Series(loadShortDescription("avg_wait_time"));
		Series avgServ = new Series(loadShortDescription("avg_serv_time"));

		while (rs.next()) {
			String sampleTime = getSampleTimeString(rs);

			pctBusy.addDataPoint(sampleTime, rs.getLong("pct_time_busy"));

			avQueue.addDataPoint(sampleTime, rs.getLong("avg_queue_req"));

			rwSec.addDataPoint(sampleTime, rs.getLong("rw_sec"));

			blockSec.addDataPoint(sampleTime, rs.getLong("blocks_sec"));

			avgWait.addDataPoint(sampleTime, rs.getLong("avg_wait_time"));

			avgServ.addDataPoint(sampleTime, rs.getLong("avg_serv_time"));
		}

		// pct_time_busy must stay first, because disk charts keep only the first series on the
		// primary axis. When there are no rows, each series is returned empty.
		ArrayList<Series> dataResults = new ArrayList<Series>();

		dataResults.add(pctBusy);
		dataResults.add(avQueue);
		dataResults.add(rwSec);
		dataResults.add(blockSec);
		dataResults.add(avgWait);
		dataResults.add(avgServ);

		return dataResults;
	}

	protected String loadShortDescription(String parameterName) {
		return lookupParamShortDescription("diskstats", parameterName, "");
	}
}
