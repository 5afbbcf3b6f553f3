/*
 * Builds chart series of network error counts for an entity, three per interface: inbound errors,
 * outbound errors and collisions. It reuses NetworkIOLoader's interface lookup and its
 * per-interface fields, but supplies its own SQL and its own doWork, so the connector, handed this
 * object as the worker, gets this class's binding and row reading.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

public class NetworkErrorsLoader extends NetworkIOLoader {

    @Override
    public ArrayList<Series> queryGetSeriesList() throws SQLException {
        ArrayList<Series> results = new ArrayList<Series>();
        
        // Called once, before any interface query runs, just as the parent does.
        getPerfGathererInfo();

        Map<String, String> interfaces = getInterfaceList();

        // Each pass writes ifaceName and ifaceIP before querying, because doWork reads those
        // fields rather than taking arguments; an entity with no interfaces yields an empty list.
        for (String iface : interfaces.keySet()) {
            ifaceName = iface;
            ifaceIP = interfaces.get(iface);
            results.addAll(getNetErrorStats());
        }
        return results;
    }

    private ArrayList<Series> getNetErrorStats() {

        // The time window is half-open: a sample stamped exactly at end is left out. Rows come
        // back in sample time order, which sets the point order in each series.
        String query = "SELECT s.sample_time, n.in_errors, n.out_errors, n.collisions " +
                "FROM " +
                 " performance_network n, performance_sample s" + DataSample.getSampleTableIndex() +
                " WHERE s.id = n.sample_id AND s.erdc_id = ? " +
                "AND s.sample_time >= ?  AND  s.sample_time < ? AND n.iface_name = ? " +
                "order by s.sample_time";

        QueryDatabaseConnector<ArrayList<Series>> connector = new QueryDatabaseConnector<ArrayList<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);		
    }

    @Override
    public ArrayList<Series> doWork(PreparedStatement stmt) throws SQLException {
        ArrayList<Series> results = new ArrayList<Series>();
        Long instanceId = getErdcPerfInstanceIdAsLong();
        // With no instance id nothing is bound or queried, so this interface contributes no series
        // at all.
        if (instanceId == null) return results;
        // Bind order must match the four placeholders: instance id, start, end, interface name.
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        stmt.setString(4, ifaceName);
        ResultSet rs = stmt.executeQuery();

        // For an interface named eth0 the ids are "eth0in", "eth0out" and "eth0coll", and the
        // labels read "eth0 - " plus its address plus " (In)" and so on.
        Series inErrs = new Series(ifaceName + "in", ifaceName + " - " +  ifaceIP + " (In)");
        Series outErrs = new Series(ifaceName + "out", ifaceName + " - " + ifaceIP + " (Out)");
        Series colisions = new Series(ifaceName + "coll", ifaceName + " - " +  ifaceIP + " (Collisions)");

        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            inErrs.addDataPoint(sampleTime, rs.getLong("in_errors"));
            outErrs.addDataPoint(sampleTime, rs.getLong("out_errors"));
            colisions.addDataPoint(sampleTime, rs.getLong("collisions"));
        }
        // All three series are added even when no rows matched, so an interface without samples in
        // range still appears as empty series.
        results.add(inErrs);
        results.add(outErrs);
        results.add(colisions);
        return results;

    }
}
