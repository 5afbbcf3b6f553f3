/*
 * Finds the lowest in and out usage, error rate, discard rate and latency in
 * network_device_summary for the entity ids given to setEntityIds. Each MIN is taken per column on
 * its own, so the values can come from different rows. buildResult copies them into a
 * NetworkDeviceSummary, turning SQL NULL into null.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LastDayMinPortPerformanceLoader extends JdbcQuery<NetworkDeviceSummary> {

    private Collection<Long> visibleEntities;

    @Override
    protected NetworkDeviceSummary buildResult(ResultSet rs) throws SQLException {
        NetworkDeviceSummary result = new NetworkDeviceSummary();
        if (rs.next()) {
            result.setUsageInPercent(getDouble(rs, "in_usage"));
            result.setUsageOutPercent(getDouble(rs, "out_usage"));
            result.setTotalErrorRate(getDouble(rs, "errors"));
            result.setTotalDiscardRate(getDouble(rs, "discards"));
            result.setLatency(getDouble(rs, "latency"));
        }
        return result;
    }

    private Double getDouble(ResultSet rs, String columnLabel) throws SQLException {
        // Boxing the result still gives 0.0 for SQL NULL, never null. That is why wasNull is
        // checked afterwards instead of testing value against null.
        Double value = rs.getDouble(columnLabel);
        if (rs.wasNull()) {
            return null;
        }else {
            return value;
        }
    }

    @Override
    public String getSql() {
        return "SELECT MIN(usage_in_percent) AS in_usage, MIN(usage_out_percent) AS out_usage, " +
                " MIN(errors_total_rate) AS errors, MIN(discards_total_rate) AS discards, MIN(latency) AS latency " +
                "FROM network_device_summary where " +
                SqlHelper.getInClauseFor("entity_id", visibleEntities);
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.visibleEntities = entityIds;
    }
}
