/*
 * Charts summed network traffic for one monitored instance. queryGetSeriesList prepares the SQL
 * and passes this object as the DatabaseWorker to a QueryDatabaseConnector, and doWork binds the
 * instance id and time window, then builds a receive series and a send series with one point per
 * sample time. getPerfGathererInfo runs first so doWork can read the instance id.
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

public class OverallNetworkIoQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {
    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();
        // Adds in_bytes and out_bytes across all network rows of a sample, giving one row per
        // sample time in ascending order; a sample exactly at end is excluded.
        String query = "SELECT SUM(n.in_bytes) totalIn, SUM(n.out_bytes) totalOut, s.sample_time " +
                "FROM performance_network n, performance_sample s " +
                "WHERE s.id = n.sample_id " +
                "AND s.erdc_id = ? AND s.sample_time >= ? AND s.sample_time < ? " +
                "  GROUP BY s.sample_time ORDER BY s.sample_time";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        List<Series> queryResult = connector.executeWork(this);
        return queryResult;

    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException{
        List<Series> results = new ArrayList<Series>();

        Long instanceId = getErdcPerfInstanceIdAsLong();
        // A null instance id skips the query and yields an empty list.
        if ( instanceId == null ) {
            return results;
        }
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        Series inBytes = new Series("inBytes", "Receive Rate");
        Series outBytes = new Series("outBytes", "Send Rate");

        while(rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            // getLong gives 0 for an SQL NULL sum, so a sample with no values still appears as a
            // zero point.
            Long totalIn = rs.getLong("totalIn");
            Long totalOut = rs.getLong("totalOut");
            inBytes.addDataPoint(sampleTime, totalIn);
            outBytes.addDataPoint(sampleTime, totalOut);
        }

        results.add(inBytes);
        results.add(outBytes);
        return results;
    }


}
