/*
 * Turns stored network samples into chart series of inbound and outbound traffic, two per network
 * interface of the report's entity. queryGetSeriesList asks NetworkInterfaceLoader for the
 * interface-to-address map, then for each interface sets ifaceName and ifaceIP and runs one query
 * through a QueryDatabaseConnector, passing this object as the worker whose doWork binds
 * parameters and reads rows. Subclasses reuse the loop state and the interface lookup while
 * substituting their own query and doWork.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkIOLoader extends AdhocReportQuery implements DatabaseWorker<ArrayList<Series>> {

    private static final String DB_COL_OUTBYTES = "out_bytes";
    private static final String DB_COL_INBYTES = "in_bytes";
    /**
     * Parameter group in which the column names are looked up to get display labels for the two
     * series.
     */
    private static final String PARAM_GROUP = "netstats";

    /**
     * Current interface name and address, written by the loop before each query and read back in
     * doWork; protected so subclasses share the same hand-off.
     */
    protected String ifaceName;
    protected String ifaceIP;


    @Override
    public ArrayList<Series> queryGetSeriesList() throws SQLException {
        ArrayList<Series> results = new ArrayList<Series>();

        getPerfGathererInfo();

        Map<String, String> interfaces = getInterfaceList();

        // The interface map is a HashMap, so the order of interfaces in the result is not fixed;
        // within one interface the order is always in, then out.
        for (String iface : interfaces.keySet()) {
            ifaceName = iface;
            ifaceIP = interfaces.get(iface);
            results.addAll(getNetStats());
        }
        return results;
    }

    private List<Series> getNetStats() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT s.sample_time, n.in_bytes, n.out_bytes FROM ");
        sb.append("performance_network n, performance_sample s");
        // Whatever DataSample.getSampleTableIndex returns is spliced in right after the sample
        // table alias, before the WHERE clause.
        sb.append(DataSample.getSampleTableIndex());
        sb.append(" WHERE s.id = n.sample_id AND s.erdc_id = ?");
        sb.append(" AND s.sample_time >= ?");
        sb.append(" AND s.sample_time < ? AND n.iface_name = ?  order by s.sample_time");
        String query = sb.toString();

        QueryDatabaseConnector<ArrayList<Series>> connector = new QueryDatabaseConnector<ArrayList<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public ArrayList<Series> doWork(PreparedStatement stmt) throws SQLException {
        ArrayList<Series> results = new ArrayList<Series>();
        Long instanceId = getErdcPerfInstanceIdAsLong();
        // Without an instance id the query is never run and this interface adds nothing to the
        // result.
        if (instanceId == null) return results;
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        stmt.setString(4, ifaceName);

        ResultSet rs = stmt.executeQuery();

        // Labels join the interface, its address and the looked-up short description of the
        // column, for example "eth0 - " plus address plus " (" plus the description plus ")".
        Series in = new Series(ifaceName + "in", ifaceName + " - " + ifaceIP + " (" +
                lookupParamShortDescription(PARAM_GROUP, DB_COL_INBYTES) + ")");
        Series out = new Series(ifaceName + "out", ifaceName + " - " + ifaceIP + " (" +
                lookupParamShortDescription(PARAM_GROUP, DB_COL_OUTBYTES) + ")");

        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);

            long inBytesInKbpsOrPackets = rs.getLong(DB_COL_INBYTES);
            in.addDataPoint(sampleTime, inBytesInKbpsOrPackets);

            long outBytesInKbpsOrPackets = rs.getLong(DB_COL_OUTBYTES);
            out.addDataPoint(sampleTime, outBytesInKbpsOrPackets);
        }
        results.add(in);
        results.add(out);
        return results;
    }

    /**
     * Each call builds a fresh NetworkInterfaceLoader for the current entity, so the interface map
     * is read from the database every time.
     */
    protected Map<String, String> getInterfaceList() {
        return new NetworkInterfaceLoader(entity).getInterfaceList();
    }

}
