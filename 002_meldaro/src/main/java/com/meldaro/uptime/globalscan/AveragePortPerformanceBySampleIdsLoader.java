/*
 * Averages port performance per sample. For each given sample id, the query averages in and out
 * usage, error rate and discard rate over the net_device_perf_port rows, skipping rows with no
 * inbound usage. buildResult turns each grouped row into a NetworkDevicePortPerformance.
 */
package com.meldaro.uptime.globalscan;

import com.google.common.collect.Lists;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class AveragePortPerformanceBySampleIdsLoader extends JdbcQuery<List<NetworkDevicePortPerformance>> {

    private Collection<Long> sampleIds;

    @Override
    protected List<NetworkDevicePortPerformance> buildResult(ResultSet rs) throws SQLException {
        List<NetworkDevicePortPerformance> result = Lists.newArrayList();

        // Gives one element per sample id that has at least one port row with non-null inbound
        // usage; any other id is absent from the list.
        while (rs.next()) {
            NetworkDevicePortPerformance sample = new NetworkDevicePortPerformance();
            // The averages are read as int and long, so their fractional part is lost; an average
            // of 42.7 percent is not kept as 42.7.
            sample.setUsageInPercent(rs.getInt("in_usage"));
            sample.setUsageOutPercent(rs.getInt("out_usage"));
            sample.setErrorsTotalRate(rs.getLong("errors"));
            sample.setDiscardsTotalRate(rs.getLong("discards"));
            sample.setSampleId(rs.getLong("sample_id"));
            result.add(sample);
        }

        return result;
    }

    @Override
    public String getSql() {
        return "SELECT sample_id, AVG(usage_in_percent) AS in_usage, AVG(usage_out_percent) AS out_usage, " +
                " AVG(errors_total_rate) AS errors, AVG(discards_total_rate) AS discards " +
                "FROM net_device_perf_port ndpp " +
                "WHERE " + SqlHelper.getInClauseFor("ndpp.sample_id", sampleIds) +
                " AND usage_in_percent IS NOT NULL " +
                "GROUP BY sample_id";
    }

    /**
     * Must be called before the query runs, since getSql builds its IN clause from this
     * collection.
     */
    public void setSampleIds(Collection<Long> sampleIds) {
        this.sampleIds = sampleIds;
    }
}
