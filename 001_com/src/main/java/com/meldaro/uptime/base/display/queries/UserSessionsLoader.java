/*
 * Builds one series of total sessions per sample time for a monitored instance over the report
 * window. queryGetSeriesList calls getPerfGathererInfo first, then hands the grouped query to a
 * QueryDatabaseConnector with this object as the worker. doWork binds the parameters, reads each
 * row into the series and returns a one-element list.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class UserSessionsLoader extends AdhocReportQuery implements DatabaseWorker<ArrayList<Series>> {

	@Override
	public ArrayList<Series> queryGetSeriesList() throws SQLException {
		getPerfGathererInfo(); // sets gatherer info needed in a worker
		// Summing session_count with GROUP BY sample_time gives one point per sample time. The
		// range includes start and excludes end, and the parameters are bound in the order
		// erdc_id, start, end.
		String query = " SELECT performance_sample.sample_time, sum(session_count) as sessions"
				+ " FROM  performance_who "
				+ " Inner Join performance_sample on performance_sample.id = sample_id" 
				+ " WHERE performance_sample.erdc_id = ?"
				+ " AND performance_sample.sample_time >= ?"
				+ " AND performance_sample.sample_time < ? "
				+ " Group by performance_sample.sample_time "
				+ " order by performance_sample.sample_time";
		QueryDatabaseConnector<ArrayList<Series>> connector = new QueryDatabaseConnector<ArrayList<Series>>();
		connector.setSql(query);
		return connector.executeWork(this);
	}

	@Override
	public ArrayList<Series> doWork(PreparedStatement stmt) throws SQLException {
		ArrayList<Series> dataResults = new ArrayList<Series>();
		Long instanceId = getErdcPerfInstanceIdAsLong();
		// Without an instance id the query is not run, and an empty list is returned rather than a
		// list holding an empty series.
		if (instanceId == null) return dataResults;
		stmt.setLong(1, instanceId);
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
		ResultSet rs = stmt.executeQuery();
		Series sessions = new Series("sessions", lookupParamShortDescription("cpustats", "sessions"));
		
		while ( rs.next() ) {
			String sampleTime = getSampleTimeString(rs);
			Long sessionCount = rs.getLong("sessions");
			if ( sessionCount== null ){
				sessionCount = 0L;
			}
	    	sessions.addDataPoint(sampleTime, sessionCount);
	    }
	    dataResults.add(sessions);
		return dataResults;
	}


}
