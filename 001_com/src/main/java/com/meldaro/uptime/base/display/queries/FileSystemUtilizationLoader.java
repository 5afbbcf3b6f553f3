/*
 * Summarises how full one mount point was on one performance instance over a time range given as
 * formatted date strings. getFileSystemUtilization builds an aggregate SQL query and runs this
 * object through a QueryDatabaseConnector, which calls back into doWork. doWork parses the two
 * date strings with ReportDateFormatter, binds them with the instance and mount point, and returns
 * a map with keys mount, used_avg, used_max and size.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class FileSystemUtilizationLoader implements DatabaseWorker<Map<String, Object>> {

    private String mountPoint;
    private Long instanceId;
    /**
     * A formatted date string that ReportDateFormatter must be able to parse back into a timestamp
     * when doWork binds it.
     */
    private String start;
    private String end;

    public FileSystemUtilizationLoader(Long instanceId, String start, String end, String mountPoint) {
        this.mountPoint = mountPoint;
        this.instanceId = instanceId;
        this.start = start;
        this.end = end;
    }

    public Map<String, Object> getFileSystemUtilization()  {
        // The query filters on one mount point and groups by it, so it yields at most one row. For
        // example, percent_used samples of 40 and 60 give used_avg 50.0 and used_max 60, with size
        // as the largest total_size seen.
        String query = "SELECT f.mount_point, MAX(f.total_size) as total_size, AVG(f.percent_used) AS used_avg,"
                + " MAX(f.percent_used) AS used_max"
                + " FROM performance_fscap f, performance_sample s"
                + DataSample.getSampleTableIndex()
                + " WHERE s.id = f.sample_id AND s.erdc_id = ? "
                + " AND s.sample_time >= ?"
                + " AND s.sample_time < ? AND f.mount_point = ?"
                + " GROUP BY f.mount_point";

        QueryDatabaseConnector<Map<String, Object>> connector  =  new QueryDatabaseConnector<Map<String, Object>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override public Map<String, Object> doWork(PreparedStatement stmt) throws SQLException {
        ReportDateFormatter dateFormatter = new ReportDateFormatter();

        // instanceId is unboxed here, so it must not be null.
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, dateFormatter.formattedStringToTimestamp(start));
        stmt.setTimestamp(3, dateFormatter.formattedStringToTimestamp(end));
        stmt.setString(4, mountPoint);

        ResultSet rs = stmt.executeQuery();

        Map<String, Object> results = new HashMap<String, Object>();
        // Always present, so a range with no samples returns a map holding only the mount key and
        // none of the usage keys.
        results.put("mount", mountPoint);

        // Runs at most once because of the single-group query; the usage keys are added only when
        // samples exist.
        while (rs.next()) {
            results.put("used_avg", rs.getDouble("used_avg"));
            results.put("used_max", rs.getLong("used_max"));
            results.put("size", rs.getLong("total_size"));
        }

        return results;
    }
}
