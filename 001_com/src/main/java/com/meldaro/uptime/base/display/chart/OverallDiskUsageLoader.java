/*
 * Builds a chart of disk capacity over time for one monitored instance. queryGetSeriesList sets
 * the SQL and hands this object to a QueryDatabaseConnector as the DatabaseWorker, and doWork
 * binds the parameters, runs the statement and turns each row into one point in a total series and
 * one in a used series. getPerfGathererInfo is called before the query so that the instance id
 * read in doWork is available.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OverallDiskUsageLoader extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();
        // Sums capacity and usage over all filesystem rows of a sample, so each sample time yields
        // one row; the time window includes start and excludes end.
        String query = "SELECT sum(f.total_size) total, sum(f.space_used) used, s.sample_time " +
                " FROM performance_fscap f, performance_sample s " +
                " WHERE " +
                " f.sample_id = s.id " +
                "    and s.erdc_id = ? AND s.sample_time >= ? AND s.sample_time < ? GROUP BY s.sample_time ORDER BY s.sample_time";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        List<Series> queryResult = connector.executeWork(this);
        return queryResult;
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException{
        List<Series> results = new ArrayList<Series>();

        Long instanceId = getErdcPerfInstanceIdAsLong();
        // Without an instance id no statement is run, and the caller gets an empty list rather
        // than two empty series.
        if ( instanceId == null ) {
            return results;
        }
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        Series totalSeries = new Series("total", "Total (kB)");
        Series usedSeries =  new Series("used",  "Used (kB)");

        while(rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            Long total = rs.getLong("total");
            Long used = rs.getLong("used");
            usedSeries.addDataPoint( sampleTime, used);
            totalSeries.addDataPoint(sampleTime, total);
        }

        results.add(totalSeries);
        results.add(usedSeries);
        return results;
    }
}
