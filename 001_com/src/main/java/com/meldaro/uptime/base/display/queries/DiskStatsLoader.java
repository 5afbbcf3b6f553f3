/*
 * Loads six per-disk performance series for one named disk of the entity's gatherer instance, from
 * start inclusive to end exclusive. queryGetList resolves the gatherer info and runs the SQL
 * through QueryDatabaseConnector, which calls doWork. doWork reads each row once and appends its
 * values to all six series at that sample time. The result maps the disk name to the series list,
 * and getDiskList supplies the disk names a caller can pass to the constructor.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiskStatsLoader extends AdhocReportQuery implements DatabaseWorker<Map<String, ArrayList<Series>>> {
    //performance_disk columns used
    private static final String DB_COL_PCT_BUSY = "pct_time_busy";
    private static final String DB_COL_AVQUE = "avg_queue_req";
    private static final String DB_COL_AVSERV = "avg_serv_time";
    private static final String DB_COL_AVWAIT = "avg_wait_time";
    private static final String DB_COL_BLKS_S = "blocks_sec";
    private static final String DB_COL_RW_S = "rw_sec";

    /**
     * Bound as the fourth SQL parameter and used as the only key of the result map; the
     * no-argument constructor leaves it unset.
     */
    private String diskName;

    public DiskStatsLoader() {
    }

    public DiskStatsLoader( String diskName ) {
        this.diskName = diskName;
    }

    public Map<String, ArrayList<Series>> queryGetList() {
        getPerfGathererInfo();
        String query = "SELECT s.sample_time, d.pct_time_busy, d.avg_queue_req, d.rw_sec, d.blocks_sec, " +
                "d.avg_wait_time, d.avg_serv_time " +
                "FROM  performance_sample s, performance_disk d " +
                "WHERE s.id = d.sample_id AND s.erdc_id = ? " +
                "AND s.sample_time >= ? " +
                "AND s.sample_time < ? " +
                "AND d.disk_name = ? " +
                "order by s.sample_time";
        QueryDatabaseConnector<Map<String, ArrayList<Series>>> connector = new QueryDatabaseConnector<Map<String, ArrayList<Series>>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    /**
     * Reads the entity field, so setEntity must be called first.
     */
    public ArrayList<String> getDiskList() {
        return new DiskLoader( entity ).getDiskList();
    }

    /**
     * An unknown instance id gives an empty map with no key. Otherwise the map holds exactly one
     * entry under diskName, even when no rows match.
     */
    public Map<String, ArrayList<Series>> doWork( PreparedStatement stmt ) throws SQLException {
        Map<String, ArrayList<Series>> results = new HashMap<String, ArrayList<Series>>();
        Long instanceId = getErdcPerfInstanceIdAsLong();
        if (instanceId == null) {
            return results;
        }
        stmt.setLong( 1, instanceId );
        stmt.setTimestamp( 2, calendarToTimestamp( start ) );
        stmt.setTimestamp( 3, calendarToTimestamp( end ) );
        stmt.setString( 4, diskName );
        ResultSet rs = stmt.executeQuery();
        ArrayList<Series> dataResults = new ArrayList<Series>();
        // Each series id reuses its column-name constant, while the label carries the units. The
        // six series go into dataResults in this same order.
        Series pctBusy = new Series( DB_COL_PCT_BUSY, "% Busy" );
        Series avQueue = new Series( DB_COL_AVQUE, "Avg Queue" );
        Series rwSec = new Series( DB_COL_RW_S, "Reads/Writes/s" );
        Series blockSec = new Series( DB_COL_BLKS_S, "Blocks/s" );
        Series avgWait = new Series( DB_COL_AVWAIT, "Avg Wait (msec)" );
        Series avgServ = new Series( DB_COL_AVSERV, "Avg Serv (msec)" );
        while ( rs.next() ) {
            String sampleTime = getSampleTimeString( rs );
            // Every column is read with getLong, so NULL values become 0.
            pctBusy.addDataPoint( sampleTime, rs.getLong( DB_COL_PCT_BUSY ) );
            avQueue.addDataPoint( sampleTime, rs.getLong( DB_COL_AVQUE ) );
            rwSec.addDataPoint( sampleTime, rs.getLong( DB_COL_RW_S ) );
            blockSec.addDataPoint( sampleTime, rs.getLong( DB_COL_BLKS_S ) );
            avgWait.addDataPoint( sampleTime, rs.getLong( DB_COL_AVWAIT ) );
            avgServ.addDataPoint( sampleTime, rs.getLong( DB_COL_AVSERV ) );
        }
        dataResults.add( pctBusy );
        dataResults.add( avQueue );
        dataResults.add( rwSec );
        dataResults.add( blockSec );
        dataResults.add( avgWait );
        dataResults.add( avgServ );
        results.put( diskName, dataResults );
        return results;
    }

    public ArrayList<Series> queryGetSeriesList() {
        return null;
    }
}
