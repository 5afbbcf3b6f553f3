/*
 * Provides error series for each network interface of an entity. NetworkLoader calls getNetStats
 * once per interface. getNetStats runs SingleNetworkErrorsLoader, which loads in-error, out-error
 * and collision counts for that interface in [start, end) and returns three series. The inner
 * query takes start and end from the outer loader and gets the collector id from getPerfErdcId.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetworkErrorsLoader extends NetworkLoader {

    @Override
    protected Collection<Series> getNetStats(String interfaceName, String interfaceIp) {
        SingleNetworkErrorsLoader loader = new SingleNetworkErrorsLoader(interfaceName, interfaceIp);
        return loader.execute();
    }

    /**
     * This is non-static so it can read the outer start, end and getPerfErdcId.
     */
    private class SingleNetworkErrorsLoader extends JdbcQuery<List<Series>> {

        private final String interfaceName;
        private final String interfaceIp;

        public SingleNetworkErrorsLoader(String interfaceName, String interfaceIp) {
            this.interfaceName = interfaceName;
            this.interfaceIp = interfaceIp;
        }

        @Override
        public String getSql() {
            // Rows are filtered by interface name only. The IP is used just for the series labels.
            return "SELECT s.sample_time, n.in_errors, n.out_errors, n.collisions"
                    + " FROM  performance_network n, performance_sample s"
                    + DataSample.getSampleTableIndex()
                    + " WHERE s.id = n.sample_id AND s.erdc_id = ? AND s.sample_time >= ? "
                    + " AND  s.sample_time < ? AND n.iface_name = ? order by s.sample_time";
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            // getPerfErdcId runs its own lookup query each time, so there is one lookup per
            // interface.
            stmt.setLong(1, getPerfErdcId());
            stmt.setTimestamp(2, calendarToTimestamp(NetworkErrorsLoader.this.start));
            stmt.setTimestamp(3, calendarToTimestamp(NetworkErrorsLoader.this.end));
            stmt.setString(4, interfaceName);
        }

        @Override
        protected List<Series> buildResult(ResultSet rs) throws SQLException {
            List<Series> results = new ArrayList<Series>();
            // Ids join the name and suffix with no separator, such as "eth0in". Labels read like
            // "eth0 - (unknown ip) (In)".
            Series inErrs = new Series(interfaceName + "in", interfaceName + " - " + interfaceIp + " (In)");
            Series outErrs = new Series(interfaceName + "out", interfaceName + " - " + interfaceIp + " (Out)");
            Series colisions = new Series(interfaceName + "coll", interfaceName + " - " + interfaceIp + " (Collisions)");

            // With no rows, the three series are still returned, just empty.
            while (rs.next()) {
                Timestamp sampleTimestamp = rs.getTimestamp("sample_time");
                String sampleTime = getDateFrom(sampleTimestamp);
                inErrs.addDataPoint(sampleTime, rs.getLong("in_errors"));
                outErrs.addDataPoint(sampleTime, rs.getLong("out_errors"));
                colisions.addDataPoint(sampleTime, rs.getLong("collisions"));
            }
            // The output order is fixed as in, out, collisions.
            results.add(inErrs);
            results.add(outErrs);
            results.add(colisions);
            return results;
        }
    }
}
