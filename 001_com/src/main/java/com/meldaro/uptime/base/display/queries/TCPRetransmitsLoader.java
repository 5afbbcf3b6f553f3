/*
 * Returns the TCP retransmit count of each performance sample of the report's performance instance
 * within the time window, as one Series. queryGetSeriesList calls getPerfGathererInfo, then runs
 * the SQL through a connector with this object as the worker. doWork binds the instance id, start
 * and end.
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

public class TCPRetransmitsLoader extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();
        String query = " SELECT performance_sample.sample_time, tcp_retrans " +
            " FROM  performance_aggregate " +
            " Inner Join performance_sample on performance_sample.id = performance_aggregate.sample_id " +
            " WHERE performance_sample.erdc_id = ? AND performance_sample.sample_time >= ? " +
            " AND performance_sample.sample_time < ? order by performance_sample.sample_time";

        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        List<Series> results = new ArrayList<Series>();

        Long instanceId = this.getErdcPerfInstanceIdAsLong();
        // Without a performance instance id, nothing is bound or executed and the list stays
        // empty.
        if (instanceId == null) {
            return results;
        }

        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();
        // The Series is added even when no rows match, so a known instance always yields a list of
        // one Series, which may have no points.
        Series retrans = new Series("tcpretrans", lookupParamShortDescription("cpustats", "tcpretrans", "TCP Retransmits"));

        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);

            // Rows arrive in sample_time order from the query, so points are added in time order.
            Long tcpRetransValues = rs.getLong("tcp_retrans");
            if (tcpRetransValues == null) {
                retrans.addDataPoint(sampleTime, "0");
                continue;
            } else {
            	 retrans.addDataPoint(sampleTime, tcpRetransValues);
            }
        }
        results.add(retrans);
        return results;
    }
}
