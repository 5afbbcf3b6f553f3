/*
 * Same query-and-series flow as the run-occupancy loader, applied to the run_queue column. It
 * returns an ArrayList holding a single run_queue series for the window.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CPURunQueueLengthLoader extends AdhocReportQuery implements DatabaseWorker<ArrayList<Series>> {

    public CPURunQueueLengthLoader() {
    }

    public ArrayList<Series> queryGetSeriesList() throws SQLException {
        // Must run before executeWork, because doWork reads the instance id that this call loads.
        getPerfGathererInfo();
        String query = " SELECT s.sample_time, a.run_queue " +
                "FROM performance_sample s, performance_aggregate a " +
                "WHERE a.sample_id = s.id " +
                "AND s.erdc_id = ? " +
                "AND s.sample_time >= ? " +
                "AND s.sample_time < ? " +
                "order by s.sample_time";
        QueryDatabaseConnector<ArrayList <Series>> connector = new QueryDatabaseConnector<ArrayList<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public ArrayList<Series> doWork(PreparedStatement stmt) throws SQLException {
        ArrayList<Series> result = new ArrayList<Series>();
        Long instanceId = getErdcPerfInstanceIdAsLong();
        if (instanceId == null) {
            return result;
        }
        stmt.setLong( 1, instanceId );
        stmt.setTimestamp( 2, calendarToTimestamp( start ) );
        stmt.setTimestamp( 3, calendarToTimestamp( end ) );
        ResultSet rs = stmt.executeQuery();
        String seriesName = "run_queue";
        Series runQueue = new Series( seriesName, seriesName );
        while ( rs.next() ) {
            String sampleTime = getSampleTimeString( rs );
            // A NULL run_queue is read as 0 by getLong.
            Long value = rs.getLong( "run_queue" );
            runQueue.addDataPoint( sampleTime, value );
        }
        result.add( runQueue );
        return result;
    }
}
