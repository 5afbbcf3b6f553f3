/*
 * Builds six chart series of paging rates for an entity over the report window, one per paging
 * column read from the aggregate performance table. queryGetSeriesList gathers performer info,
 * sets the SQL on a connector and passes this object as the worker, whose doWork binds the
 * instance id and time bounds, then adds one point per sample row to each series.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PageScanningStatsLoader extends AdhocReportQuery implements DatabaseWorker<List<Series>> {
	
	@Override
	public List<Series> queryGetSeriesList() throws SQLException {
		// Runs before the query is built and executed.
		getPerfGathererInfo();
		String query = "SELECT performance_sample.sample_time, pg_out_sec, ppg_out_sec, pg_free_sec, " +
				"pg_scan_sec, pg_in_sec, ppg_in_sec " +
				"FROM  performance_aggregate Inner Join performance_sample on performance_sample.id = performance_aggregate.sample_id " +
				"WHERE performance_sample.erdc_id = ?  AND performance_sample.sample_time >= ? " +
				"AND performance_sample.sample_time < ? order by performance_sample.sample_time";
		QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
		connector.setSql(query);
		return connector.executeWork(this);
	}

	@Override
	public List<Series> doWork(PreparedStatement stmt) throws SQLException {
		List<Series> results = new ArrayList<Series>();
		Long instanceId = getErdcPerfInstanceIdAsLong();
		// Without an instance id the query is not run and an empty list comes back.
		if (instanceId == null) return results;
		stmt.setLong(1, instanceId);
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
		ResultSet rs = stmt.executeQuery();
		
		// Labels are looked up in this group under keys ending in "_s", while the result columns
		// end in "_sec", so the two sets of names are not interchangeable; a literal label travels
		// with each key.
		String paramGroup = "cpustats";
		Series pg_out = new Series("pgout", lookupParamShortDescription(paramGroup, "pg_out_s", "pg out/s"));
		Series ppg_out = new Series("ppgout", lookupParamShortDescription(paramGroup, "ppg_out_s", "ppg out/s"));
		Series pg_free = new Series("pgfree", lookupParamShortDescription(paramGroup, "pg_free_s", "pg free/s"));
		Series pg_scan = new Series("pgscan", lookupParamShortDescription(paramGroup, "pg_scan_s", "pg scan/s"));
		Series pg_in = new Series("pgin", 	lookupParamShortDescription(paramGroup, "pg_in_s", "pg in/s"));
		Series ppg_in = new Series("ppgin", 	lookupParamShortDescription(paramGroup, "ppg_in_s", "ppg in/s"));
		
		while(rs.next())
		{
			String sampleTime = getSampleTimeString(rs);
			// Values are read as doubles, and each row adds one point at the same time to all six
			// series.
			pg_out.addDataPoint(sampleTime, rs.getDouble("pg_out_sec"));
			ppg_out.addDataPoint(sampleTime, rs.getDouble("ppg_out_sec"));
			pg_free.addDataPoint(sampleTime, rs.getDouble("pg_free_sec"));
			pg_scan.addDataPoint(sampleTime, rs.getDouble("pg_scan_sec"));
			pg_in.addDataPoint(sampleTime, rs.getDouble("pg_in_sec"));
			ppg_in.addDataPoint(sampleTime, rs.getDouble("ppg_in_sec"));
		}
		// Result order is fixed as pgout, ppgout, pgfree, pgscan, pgin, ppgin, and all six are
		// returned even when no rows matched.
		results.add(pg_out);
		results.add(ppg_out);
		results.add(pg_free);
		results.add(pg_scan);
		results.add(pg_in);
		results.add(ppg_in);
		return results;
	}

}
