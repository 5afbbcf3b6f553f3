/*
 * Summarises one mount point's use over a window: the largest total size, the average percent used
 * and the peak percent used. Unlike the other loaders, it takes an instance id directly and
 * receives start and end as formatted strings, which are turned into timestamps at bind time.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class FileSystemUtilizationLoader extends JdbcQuery<Map<String, Object>> {

    private final String mountPoint;
    private final Long instanceId;
    private final String start;
    private final String end;

    /**
     * Argument order differs from the field order: instance id, start, end, then mount point.
     */
    public FileSystemUtilizationLoader(Long instanceId, String start, String end, String mountPoint) {
        this.mountPoint = mountPoint;
        this.instanceId = instanceId;
        this.start = start;
        this.end = end;
    }

    @Override
    public String getSql() {
        StringBuilder QUERY_FILESYSTEM_UTILIZATION = new StringBuilder();
        QUERY_FILESYSTEM_UTILIZATION.append("SELECT f.mount_point, MAX(f.total_size) as total_size, ")
                .append("AVG(f.percent_used) AS used_avg, MAX(f.percent_used) AS used_max ")
                .append("FROM performance_fscap f, performance_sample s").append(DataSample.getSampleTableIndex())
                .append(" WHERE s.id = f.sample_id AND s.erdc_id = ?  ").append("AND s.sample_time >= ? ")
                .append("AND s.sample_time < ? AND f.mount_point = ? ").append("GROUP BY f.mount_point");
        return QUERY_FILESYSTEM_UTILIZATION.toString();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        ReportDateFormatter dateFormatter = new ReportDateFormatter();

        // instanceId is matched against the sample's erdc_id, so it must already be a performance
        // instance id.
        stmt.setLong(1, instanceId);
        // The strings are parsed with ReportDateFormatter, so they must be in the format that
        // class produces.
        stmt.setTimestamp(2, dateFormatter.formattedStringToTimestamp(start));
        stmt.setTimestamp(3, dateFormatter.formattedStringToTimestamp(end));
        stmt.setString(4, mountPoint);
    }

    @Override
    protected Map<String, Object> buildResult(ResultSet rs) throws SQLException {
        // "mount" is always present. The other three keys appear only if a row comes back.
        Map<String, Object> results = new HashMap<String, Object>();

        results.put("mount", mountPoint);
        // The query filters to one mount point and groups by it, so it yields at most one row and
        // the loop runs once or not at all.
        while (rs.next()) {
            results.put("used_avg", rs.getDouble("used_avg"));
            results.put("used_max", rs.getLong("used_max"));
            results.put("size", rs.getLong("total_size"));
        }
        return results;
    }
}
