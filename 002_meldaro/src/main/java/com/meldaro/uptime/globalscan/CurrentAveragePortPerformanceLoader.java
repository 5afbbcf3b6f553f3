/*
 * Computes one overall average of in and out usage, error rate and discard rate across all port
 * rows of the given samples, ignoring rows with no inbound usage. getSql builds the query from the
 * ids given to setSampleIds, and buildResult copies the single aggregate row into a
 * NetworkDeviceSummary.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class CurrentAveragePortPerformanceLoader extends JdbcQuery<NetworkDeviceSummary> {

    private Collection<Long> sampleIds;

    @Override
    protected NetworkDeviceSummary buildResult(ResultSet rs) throws SQLException {
        NetworkDeviceSummary result = new NetworkDeviceSummary();
        // An aggregate without GROUP BY yields one row. When nothing matches, the averages are SQL
        // NULL, and getDouble reads each of them as 0.0 instead of leaving the field unset.
        if (rs.next()) {
            result.setUsageInPercent(rs.getDouble("in_usage"));
            result.setUsageOutPercent(rs.getDouble("out_usage"));
            result.setTotalErrorRate(rs.getDouble("errors"));
            result.setTotalDiscardRate(rs.getDouble("discards"));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "SELECT AVG(usage_in_percent) AS in_usage, AVG(usage_out_percent) AS out_usage, " +
                " AVG(errors_total_rate) AS errors, AVG(discards_total_rate) AS discards " +
                "FROM net_device_perf_port ndpp " +
                "WHERE " + SqlHelper.getInClauseFor("ndpp.sample_id", sampleIds) +
                " AND usage_in_percent IS NOT NULL ";
    }

    public void setSampleIds(Collection<Long> sampleIds) {
        this.sampleIds = sampleIds;
    }
}
