/*
 * Loads one host's disk service time samples for a period and reduces them to statistics for each
 * disk. doWork binds the host id and the inherited start and end to getSql's query, and keeps only
 * the samples whose time passes isWithinDailyHours. It groups the kept values by disk name, then
 * converts each group with DiskServiceTimeConverter. Disks with no kept samples do not appear in
 * the result. setEntityId and setPercentileRank must be called before the query runs.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.database.DailyHoursJdbcLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiskServiceTimeMapByHostLoader extends DailyHoursJdbcLoader<Map<String, DiskServiceTime>> {

	private Long entityId;
	private Double percentileRank;
	
	@Override
	public Map<String, DiskServiceTime> doWork(PreparedStatement stmt) throws SQLException {
		Map<String, List<Long>> diskValueMap = new HashMap<String, List<Long>>();
	
		stmt.setLong(1, entityId);
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
		
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			// getLong returns 0 for a SQL NULL, so a missing value is counted as a zero sample.
			Long avgServiceTime = rs.getLong("avg_serv_time");
			String diskName = rs.getString("disk_name");
			Timestamp sampleTime = rs.getTimestamp("sample_time");
			if(isWithinDailyHours(sampleTime)) {
				addToValuesMap(diskValueMap, diskName, avgServiceTime);
			}
		}
		Map<String, DiskServiceTime> diskServiceTimeMap = createDiskServiceTimeMap(diskValueMap);
		return diskServiceTimeMap;
	}
	
	private Map<String, DiskServiceTime> createDiskServiceTimeMap(Map<String, List<Long>> diskValueMap) {
		Map<String, DiskServiceTime> diskServiceTimeMap = new HashMap<String, DiskServiceTime>();
	
		DiskServiceTimeConverter converter = new DiskServiceTimeConverter();
		converter.setPercentileRank(percentileRank);
		Set<String> bsdNames = diskValueMap.keySet();
		// Every list here holds at least one value, because a key is created only when a sample is
		// added, so the percentile step never sees an empty list from this loader.
		for(String bsdName : bsdNames) {
			List<Long> values = diskValueMap.get(bsdName);
			DiskServiceTime serviceTime = converter.convert(values);
			diskServiceTimeMap.put(bsdName, serviceTime);			
		}
		
		return diskServiceTimeMap;
	}
	
	private void addToValuesMap(Map<String, List<Long>> diskValueMap, String diskName, Long avgServiceTime) {
		List<Long> values = diskValueMap.get(diskName);
		// A disk's first sample starts a new list; for a disk already present, the put below
		// stores the same list again.
		if(values == null) values = new ArrayList<Long>();
		values.add(avgServiceTime);
		diskValueMap.put(diskName, values);
	}

	@Override
	public String getSql() {
		// Start is inclusive and end exclusive, so two adjacent periods never share a sample; the
		// daily-hours filter is applied afterwards in Java.
		return "SELECT d.avg_serv_time, d.disk_name, s.sample_time"
			+ " FROM performance_sample s "
			+ " Inner JOIN "
			+ " performance_disk d ON " 
			+ "    s.id = d.sample_id " 
			+ " WHERE s.uptimehost_id = ?"
			+ " AND s.sample_time >= ? AND s.sample_time < ? ";
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public void setPercentileRank(Double percentileRank) {
		this.percentileRank = percentileRank;
	}
}
