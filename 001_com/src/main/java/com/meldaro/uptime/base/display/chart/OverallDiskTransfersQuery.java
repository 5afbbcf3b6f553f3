/*
 * Produces one "diskTransfer" series whose points are the rw_sec values summed over all disks of a
 * performance gatherer at each sample time. queryGetSeriesList first resolves the gatherer's
 * instance id, then runs the grouped SQL through a QueryDatabaseConnector, which calls back into
 * doWork. doWork binds the id and the start and end window and turns each grouped row into one
 * data point, in ascending sample-time order.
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

/**
 * An instance of this class loads and returns sums of disk transfers over all
 * disks of a performance gatherer.
 * 
 */
public class OverallDiskTransfersQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    public List<Series> queryGetSeriesList() throws SQLException {
        //set up erdc_instance_id so we don't need to create multiple queries
        getPerfGathererInfo();
        // Start is inclusive and end is exclusive. If two disks report 5 and 3 at one sample time,
        // that time gets a single row with 8.
        String query = "SELECT SUM(d.rw_sec) totalTransfer, s.sample_time FROM performance_disk d, performance_sample s " +
                       "WHERE s.id = d.sample_id AND s.erdc_id = ? AND s.sample_time >= ? AND s.sample_time < ? " +
                       "  GROUP BY s.sample_time ORDER BY s.sample_time";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        
        return connector.executeWork(this);
    }

    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        List<Series> results = new ArrayList<Series>();
        
        Long instanceId = getErdcPerfInstanceIdAsLong();
        // Without a resolved instance id, the result is an empty list with no series at all, not
        // an empty series.
        if (instanceId == null) {
            return results;
        }
        
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));

        ResultSet rs = stmt.executeQuery();

        // iterate over all rows & fill in the Series        

        Series diskTransfer = new Series("diskTransfer", "Transfers/sec");

        while (rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            Long totalTransfer = rs.getLong("totalTransfer");

            diskTransfer.addDataPoint(sampleTime, totalTransfer);
        }

        // When the id is known but no rows match, the list still holds the one series, with no
        // data points.
        results.add(diskTransfer);
        
        return results;
    }
}
