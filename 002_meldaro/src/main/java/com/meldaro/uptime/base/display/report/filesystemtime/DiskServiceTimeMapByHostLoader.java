/*
 * Loads one host's disk average service times over a reporting window and reduces them to one
 * DiskServiceTime per disk. The inherited start, end, calendarToTimestamp and isWithinDailyHours
 * from DailyHoursLoader frame the window. This class supplies the SQL and binds its three
 * parameters. buildResult groups the rows inside the daily hours by disk name, then hands each
 * disk's list to DiskServiceTimeConverter with the configured percentile rank. setEntityId and
 * setPercentileRank must be called before the loader runs.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.database.DailyHoursLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiskServiceTimeMapByHostLoader extends DailyHoursLoader<Map<String, DiskServiceTime>> {
    private Long entityId;
    private Double percentileRank;
    
    /**
     * Binding order matches the placeholders in getSql: host id, then the start timestamp
     * (inclusive) and the end timestamp (exclusive).
     */
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    protected Map<String, DiskServiceTime> buildResult(ResultSet rs)
    throws SQLException {
        Map<String, List<Long>> diskValueMap = new HashMap<String, List<Long>>();

        while(rs.next()) {
            // JDBC getLong yields 0 for a SQL NULL, so such a row counts as a zero service time.
            Long avgServiceTime = rs.getLong("avg_serv_time");
            String diskName = rs.getString("disk_name");
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            // Daily-hours filtering happens here rather than in SQL; because the query orders by
            // sample_time, each disk's list holds its samples in time order.
            if(isWithinDailyHours(sampleTime)) {
                addToValuesMap(diskValueMap, diskName, avgServiceTime);
            }
        }
        Map<String, DiskServiceTime> diskServiceTimeMap = createDiskServiceTimeMap(diskValueMap);
        
        return diskServiceTimeMap;
    }

    /**
     * Keys stay the disk_name values from the query; the report looks them up in the mount map,
     * which is keyed by BSD name.
     */
    private Map<String, DiskServiceTime> createDiskServiceTimeMap(Map<String, List<Long>> diskValueMap) {
        Map<String, DiskServiceTime> diskServiceTimeMap = new HashMap<String, DiskServiceTime>();
        
        DiskServiceTimeConverter converter = new DiskServiceTimeConverter();
        converter.setPercentileRank(percentileRank);
        
        Set<Map.Entry<String, List<Long>>> entries = diskValueMap.entrySet();
        for (Map.Entry<String, List<Long>> entry : entries) {
            String bsdName = entry.getKey();
            List<Long> values = entry.getValue();
            
            DiskServiceTime serviceTime = converter.convert(values);
            diskServiceTimeMap.put(bsdName, serviceTime);
        }
        
        return diskServiceTimeMap;
    }

    private void addToValuesMap(Map<String, List<Long>> diskValueMap,
            String diskName, Long avgServiceTime) {
        
        // The list is created on a disk's first sample; later samples append to that same list.
        List<Long> values = diskValueMap.get(diskName);
        if (values == null) {
            values = new ArrayList<Long>();
        }
        values.add(avgServiceTime);
        diskValueMap.put(diskName, values);
    }

    public String getSql() {
        
        return "SELECT d.avg_serv_time, d.disk_name, s.sample_time " +
        		"FROM performance_sample s " +
        		" Inner JOIN " +
        		" performance_disk d ON " +
        		"    s.id = d.sample_id " +
        		" WHERE s.uptimehost_id = ? AND s.sample_time >= ? AND s.sample_time < ? " +
        		" ORDER BY s.sample_time";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setPercentileRank(Double percentileRank) {
        this.percentileRank = percentileRank;
    }

}
