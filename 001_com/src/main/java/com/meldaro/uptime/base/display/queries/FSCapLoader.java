/*
 * Reads filesystem capacity samples for one mount point on the host picked by getPerfGathererInfo
 * and builds three chart series from them: total size, space used and space available.
 * queryGetList resolves the gatherer, builds the SQL and passes this object to a
 * QueryDatabaseConnector, which calls back into doWork with the prepared statement. doWork binds
 * the instance, the half-open time window and the mount point, then returns a map with one entry
 * keyed by the mount point, or by the filesystem name when useFileSystemOnly is set.
 * getFilesystemList delegates to FSMountLoader to list the mounts that can be charted.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mount point and the useFileSystemOnly flag must be set before queryGetList, because doWork
 * reads both when it binds parameters and names the result entry.
 */
public class FSCapLoader extends AdhocReportQuery implements DatabaseWorker<Map<String, ArrayList<Series>>> {

    private String mountPoint;
    private boolean useFileSystemOnly;

    public FSCapLoader(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    /**
     * Leaves mountPoint null, so queryGetList binds a null mount point unless a mount point is
     * supplied some other way.
     */
    public FSCapLoader() {

    }

    public Map<String, ArrayList<Series>> queryGetList()  {
        // Must run first so getErdcPerfInstanceIdAsLong in doWork can find the performance
        // instance to bind.
        getPerfGathererInfo();

        // The window is half-open: rows with sample_time equal to start are included and rows
        // equal to end are not.
        String query = "SELECT s.sample_time, f.total_size, f.space_used, f.space_avail, f.filesystem FROM "
                + " performance_fscap f, performance_sample s"
                + DataSample.getSampleTableIndex()
                + " WHERE s.id = f.sample_id AND s.erdc_id = ?"
                + " AND s.sample_time >= ?"
                + " AND s.sample_time < ? AND f.mount_point = ? ";

        query += " order by s.sample_time";
        QueryDatabaseConnector<Map<String, ArrayList<Series>>> connector  =  new QueryDatabaseConnector<Map<String, ArrayList<Series>>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    public ArrayList<String> getFilesystemList(String entityId) {
        // A null entityId returns the mounts of every host, because FSMountLoader adds no WHERE
        // clause in that case.
        return new FSMountLoader().getFilesystemList(entityId);
    }

    public List<String> getFilesystemList() {
        return getFilesystemList(null);
    }

    @Override public Map<String, ArrayList<Series>> doWork(PreparedStatement stmt) throws SQLException {
        Map<String, ArrayList<Series>> results = new HashMap<String, ArrayList<Series>>();
        Long instanceId = getErdcPerfInstanceIdAsLong();
        String fileSystem = "";
        // No performance instance means no query is run, and the caller gets an empty map rather
        // than three empty series.
        if (instanceId == null) {
            return results;
        }

        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        stmt.setString(4, mountPoint);

        ResultSet rs = stmt.executeQuery();
        ArrayList<Series> dataResults = new ArrayList<Series>();

        Series totalKB = new Series("trend", "Disk Size");
        Series usedKB = new Series("usedMB", "Used");
        Series availKB = new Series("availMB", "Available");

        while (rs.next()) {
            // Overwritten on every row, so after the loop it holds the filesystem of the last
            // sample, which is the latest one given the sample_time ordering.
            fileSystem = rs.getString("filesystem");
            String sampleTime = getSampleTimeString(rs);

            totalKB.addDataPoint(sampleTime, rs.getLong("total_size"));
            usedKB.addDataPoint(sampleTime, rs.getLong("space_used"));
            availKB.addDataPoint(sampleTime, rs.getLong("space_avail"));
        }

        dataResults.add(totalKB);
        dataResults.add(usedKB);
        dataResults.add(availKB);

        // The three series are added in a fixed order, size then used then available, even when no
        // rows were read.
        populateResults(results, fileSystem, dataResults);
        return results;
    }

    /**
     * With useFileSystemOnly set, the key is the filesystem read in doWork, which keeps its
     * initial value when no rows matched.
     */
    private void populateResults(Map<String, ArrayList<Series>> results, String fileSystem, ArrayList<Series> dataResults) {
        String name = mountPoint;
        if (useFileSystemOnly) {
            name = fileSystem;
        }
        results.put(name, dataResults);
    }

    @Override public ArrayList<Series> queryGetSeriesList() throws SQLException {
        return null;
    }

    public void setUseFileSystemOnly(boolean useFileSystemOnly) {
        this.useFileSystemOnly = useFileSystemOnly;
    }
}
