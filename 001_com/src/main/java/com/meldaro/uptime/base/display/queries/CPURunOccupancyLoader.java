/*
 * Loads the run_occ value of each performance sample of the entity's gatherer instance, from start
 * inclusive to end exclusive, as one chart series in sample-time order. queryGetSeriesList
 * resolves the gatherer info and then hands the SQL to QueryDatabaseConnector, which passes the
 * prepared statement to doWork.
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

public class CPURunOccupancyLoader extends AdhocReportQuery implements DatabaseWorker<List<Series>> {
    public CPURunOccupancyLoader() {
    }

    public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();
        String query = "SELECT s.sample_time, a.run_occ " +
                "FROM performance_aggregate a, performance_sample s " +
                "WHERE s.id = a.sample_id " +
                "AND s.erdc_id = ? " +
                "AND s.sample_time >= ? " +
                "AND s.sample_time < ? " +
                "order by s.sample_time";

        QueryDatabaseConnector<List <Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        List<Series> result = new ArrayList<Series>();
        Long instanceId = getErdcPerfInstanceIdAsLong();
        if (instanceId == null) {
            return result;
        }
        stmt.setLong( 1, instanceId );
        stmt.setTimestamp( 2, calendarToTimestamp( start ) );
        stmt.setTimestamp( 3, calendarToTimestamp( end ) );
        ResultSet rs = stmt.executeQuery();
        String seriesName = "run_occ";
        Series runOccupancy = new Series( seriesName, seriesName );
        while ( rs.next() ) {
            String sampleTime = getSampleTimeString( rs );
            // getLong returns 0 for a NULL run_occ, so such samples chart as zero.
            Long value = rs.getLong( "run_occ" );
            runOccupancy.addDataPoint( sampleTime, value );
        }
        result.add( runOccupancy );
        return result;
    }
}
