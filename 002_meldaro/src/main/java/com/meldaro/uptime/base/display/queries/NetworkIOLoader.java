/*
 * Provides byte-traffic series for each network interface of an entity. NetworkLoader calls
 * getNetStats once per interface. getNetStats runs SingleNetworkIOLoader, which loads in_bytes and
 * out_bytes for that interface in [start, end) and returns an in series and an out series. Each
 * label ends with the parameter's short description, looked up for the outer entity under
 * "netstats".
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetworkIOLoader extends NetworkLoader {

    @Override
    protected Collection<Series> getNetStats(String interfaceName, String interfaceIp) {
        SingleNetworkIOLoader loader = new SingleNetworkIOLoader(interfaceName, interfaceIp);
        return loader.execute();
    }

    /**
     * This is non-static so it can read the outer start, end, entity and getPerfErdcId.
     */
    private class SingleNetworkIOLoader extends JdbcQuery<List<Series>> {

        private final String interfaceName;
        private final String interfaceIp;

        public SingleNetworkIOLoader(String interfaceName, String interfaceIp) {
            this.interfaceName = interfaceName;
            this.interfaceIp = interfaceIp;
        }

        @Override
        public String getSql() {
            return "SELECT s.sample_time, n.in_bytes, n.out_bytes"
                    + " FROM performance_network n, performance_sample s"
                    + DataSample.getSampleTableIndex()
                    + " WHERE s.id = n.sample_id AND s.erdc_id = ?"
                    + " AND s.sample_time >= ?"
                    + " AND s.sample_time < ?"
                    + " AND n.iface_name = ? "
                    + " order by s.sample_time";
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            // getPerfErdcId runs its own lookup query each time, so there is one lookup per
            // interface.
            stmt.setLong(1, getPerfErdcId());
            stmt.setTimestamp(2, calendarToTimestamp(NetworkIOLoader.this.start));
            stmt.setTimestamp(3, calendarToTimestamp(NetworkIOLoader.this.end));
            stmt.setString(4, interfaceName);
        }

        @Override
        protected List<Series> buildResult(ResultSet rs) throws SQLException {
            List<Series> results = new ArrayList<Series>();
            // The description is looked up once per series each time buildResult runs, which means
            // two metadata lookups per interface. A label reads like "eth0 - (unknown ip) (" plus
            // the description plus ")".
            Series in = new Series(interfaceName + "in", interfaceName + " - " + interfaceIp + " (" + lookupParamShortDescription("in_bytes") + ")");
            Series out = new Series(interfaceName + "out", interfaceName + " - " + interfaceIp + " (" + lookupParamShortDescription("out_bytes") + ")");

            while (rs.next()) {
                populateSeries(rs, in, out);
            }

            results.add(in);
            results.add(out);
            return results;
        }

        /**
         * The lookup key is the outer entity id, not the collector id bound into the SQL.
         */
        private String lookupParamShortDescription(String param) {
            ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
            return lookup.lookupShortDescription(NetworkIOLoader.this.entity, "netstats", param);
        }

        /**
         * Each row adds one point to both series at the same x value, so the two series stay the
         * same length.
         */
        private void populateSeries(ResultSet rs, Series in, Series out) throws SQLException {
            Timestamp sampleTimestamp = rs.getTimestamp("sample_time");
            String sampleTime = getDateFrom(sampleTimestamp);

            // The value is charted exactly as stored, with no unit conversion here.
            long inBytesInKbpsOrPackets = rs.getLong("in_bytes");
            in.addDataPoint(sampleTime, inBytesInKbpsOrPackets);
            long outBytesInKbpsOrPackets = rs.getLong("out_bytes");
            out.addDataPoint(sampleTime, outBytesInKbpsOrPackets);
        }
    }
}
