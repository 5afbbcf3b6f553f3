/*
 * Loads capacity samples for one mount point of an entity over a window and returns three series:
 * total size, used and available. The series are returned under a single key in a map. The key is
 * the mount point unless setUseFileSystemOnly(true) was called, in which case it is the filesystem
 * name read from the rows. The entity's performance instance id is looked up by a separate loader
 * while parameters are bound.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FSCapLoader extends JdbcQuery<Map<String, List<Series>>> {

    private final String mountPoint;
    private final Long entityId;
    private final Calendar start;
    private final Calendar end;
    private boolean useFileSystemOnly;

    public FSCapLoader(String mountPoint, Long entityId, Calendar start, Calendar end) {
        this.mountPoint = mountPoint;
        this.entityId = entityId;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Placeholders in order: instance id, inclusive start, exclusive end, mount point.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        stmt.setString(4, mountPoint);
    }

    /**
     * Runs a new PerformanceErdcIdByEntityLoader for entityId each time parameters are bound.
     */
    private Long getPerfErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    @Override
    protected Map<String, List<Series>> buildResult(ResultSet rs) throws SQLException {
        // With no rows, fileSystem keeps this initial value and all three series stay empty.
        String fileSystem = "";
        Series totalKB = new Series("trend", "Disk Size");
        Series usedKB = new Series("usedMB", "Used");
        Series availKB = new Series("availMB", "Available");
        while (rs.next()) {
            // Overwritten on every row, so the last row's filesystem name is the one that can
            // become the key.
            fileSystem = rs.getString("filesystem");
            Timestamp sampleTimeDate = rs.getTimestamp("sample_time");
            String sampleTime = getDateFrom(sampleTimeDate);

            totalKB.addDataPoint(sampleTime, rs.getLong("total_size"));
            usedKB.addDataPoint(sampleTime, rs.getLong("space_used"));
            availKB.addDataPoint(sampleTime, rs.getLong("space_avail"));
        }
        // The list order is fixed: total, used, available.
        List<Series> dataResults = new ArrayList<Series>();
        dataResults.add(totalKB);
        dataResults.add(usedKB);
        dataResults.add(availKB);
        return populateResults(fileSystem, dataResults);
    }

    /**
     * The returned map always holds exactly one entry.
     */
    private Map<String, List<Series>> populateResults(String fileSystem, List<Series> dataResults) {
        Map<String, List<Series>> results = new HashMap<String, List<Series>>();
        String name = mountPoint;
        // The flag is read only here, so setting it must happen before execution.
        if (useFileSystemOnly) {
            name = fileSystem;
        }

        results.put(name, dataResults);
        return results;
    }

    public void setUseFileSystemOnly(boolean useFileSystemOnly) {
        this.useFileSystemOnly = useFileSystemOnly;
    }

    @Override
    public String getSql() {
        StringBuilder query = new StringBuilder();
        // The text from DataSample.getSampleTableIndex is inserted directly after the sample table
        // alias and before the WHERE clause.
        query.append("SELECT s.sample_time, f.total_size, f.space_used, f.space_avail, f.filesystem")
                .append(" FROM  performance_fscap f, performance_sample s")
                .append(DataSample.getSampleTableIndex())
                .append(" WHERE s.id = f.sample_id AND s.erdc_id = ? AND s.sample_time >= ?")
                .append(" AND s.sample_time < ? AND f.mount_point = ?  order by s.sample_time");
        return query.toString();
    }
}
