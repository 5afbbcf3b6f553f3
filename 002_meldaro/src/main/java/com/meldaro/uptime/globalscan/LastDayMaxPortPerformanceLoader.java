/*
 * Finds the highest in and out usage, error rate, discard rate and latency in
 * network_device_summary for the entity ids given to setEntityIds. Each MAX is taken per column on
 * its own, so the values can come from different rows. buildResult copies them into a
 * NetworkDeviceSummary and keeps SQL NULL as null.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LastDayMaxPortPerformanceLoader extends JdbcQuery<NetworkDeviceSummary> {

    private Collection<Long> visibleEntities;

    @Override
    protected NetworkDeviceSummary buildResult(ResultSet rs) throws SQLException {
        NetworkDeviceSummary result = new NetworkDeviceSummary();
        if (rs.next()) {
            result.setUsageInPercent(getDouble(rs, "in_usage"));
            result.setUsageOutPercent(getDouble(rs, "out_usage"));
            result.setTotalErrorRate(getDouble(rs, "errors"));
            result.setTotalDiscardRate(getDouble(rs, "discards"));
            result.setLatency(getDouble(rs,"latency"));
        }
        return result;
    }


    /**
     * rs.getDouble returns 0.0 for SQL NULL, so wasNull must be checked right after it to tell a
     * real zero from no data. With no matching rows every MAX is NULL, and each field ends up
     * null.
     */
    private Double getDouble(ResultSet rs, String columnLabel) throws SQLException {
        double value = rs.getDouble(columnLabel);
        if (rs.wasNull()) {
            return null;
        } else {
            return value;
        }
    }

    @Override
    public String getSql() {
        return "SELECT MAX(usage_in_percent) AS in_usage, MAX(usage_out_percent) AS out_usage, " +
                " MAX(errors_total_rate) AS errors, MAX(discards_total_rate) AS discards, MAX(latency) as latency " +
                "FROM network_device_summary where " +
                SqlHelper.getInClauseFor("entity_id", visibleEntities);
    }

    public void setEntityIds(Collection<Long> networkDeviceIds) {
        this.visibleEntities = networkDeviceIds;
    }
}
