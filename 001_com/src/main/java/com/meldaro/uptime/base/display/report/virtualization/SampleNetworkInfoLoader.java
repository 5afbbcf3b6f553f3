/*
 * Loads network traffic samples for the hosts in entityList between start and end, turning raw in
 * and out counters into rates with a per-host divisor. getSql puts the host ids into the query and
 * leaves two placeholders for the time bounds. doWork first looks up each host's in_bytes unit to
 * pick its divisor, then binds start and end and walks the rows. entityList, start and end must
 * all be set before use.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Executes a query to load network traffic from hosts in a Virtualization report.
 *
 */
public class SampleNetworkInfoLoader extends JdbcExecutor<List<SampleNetworkInfo>> {

    private Calendar start;
    private Calendar end;
    private List<Long> entityList;

    @Override
    public String getSql() {

        String query = "SELECT s.uptimehost_id, s.sample_time, n.in_bytes, n.out_bytes FROM "
            + "   performance_network n, "
            + "   performance_sample s "
            + " WHERE"
            + "   s.uptimehost_id in (" + getFormattedEntityList() + ") "
            + "AND s.id  = n.sample_id " + "AND "
            + "(s.sample_time > ? AND s.sample_time < ? ) " ;

        return query;
    }

    @Override
    public List<SampleNetworkInfo> doWork(PreparedStatement stmt)
            throws SQLException {

        Map<Long, Double> unitDivisors = new HashMap<Long, Double>();

        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        
        // Divisors are chosen per host from the same entityList that built the IN clause, so every
        // uptimehost_id the query can return has an entry.
        for (Long entityId : entityList) {

            String unit = lookup.lookupUnit(entityId, "netstats", "in_bytes");
            if ("pkts/s".equals(unit)) {
                // fixed divisor for hosts reporting packets
                unitDivisors.put(entityId, new Double(87));
            } else {
                unitDivisors.put(entityId, (double) 1024); // assume bytes for
                // unit
            }
        }

        List<SampleNetworkInfo> samples = new ArrayList<SampleNetworkInfo>();
        // Index 1 binds start and index 2 binds end, matching the order of the two placeholders in
        // getSql.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        while (rs.next()) {
            Long hostId = rs.getLong("uptimehost_id");
            SampleNetworkInfo sample = new SampleNetworkInfo();
            Double divisor = unitDivisors.get(hostId);
            
            // Values are read as int and divided by the host's divisor: 2048 with 1024 gives 2.0,
            // and 174 with 87 gives 2.0.
            sample.setInMibps(rs.getInt("in_bytes") / divisor);
            sample.setOutMibps(rs.getInt("out_bytes") / divisor);
            
            sample.setHostId(hostId);
            sample.setSampleTime(rs.getTimestamp("sample_time"));
            samples.add(sample);

        }
        return samples;
    }

    public Calendar getEnd() {
        return end;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public Calendar getStart() {
        return start;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public List<Long> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<Long> entityList) {
        this.entityList = entityList;
    }
    
    private String getFormattedEntityList() {
        Imploder imploder = new Imploder();
        return imploder.implode(",", entityList);
    }

}
