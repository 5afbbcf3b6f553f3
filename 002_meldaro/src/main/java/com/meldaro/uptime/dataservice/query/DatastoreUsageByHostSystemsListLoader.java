/*
 * Loads the latest usage breakdown for each datastore attached to any of the given host systems.
 * The SQL joins usage rows to samples and objects, limits them to non-deleted datastores linked to
 * those hosts, and sorts newest first. buildResult walks the rows, turns each into a
 * StorageProfileInfo and keeps only the first entry per datastore display name. setHostSystemIds
 * must be called before getSql, which inlines the ids.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class DatastoreUsageByHostSystemsListLoader extends JdbcQuery<Collection<StorageProfileInfo>>{

	private Collection<Long> hostSystemIds;
	
	@Override
	protected Collection<StorageProfileInfo> buildResult(ResultSet rs) throws SQLException {
		// rows come newest first, so only the latest sample per datastore name is kept
		Map<String, StorageProfileInfo> result = new TreeMap<String, StorageProfileInfo>();
		
		while(rs.next()) {
			// An entry is built for every row, even ones discarded below as older samples.
			StorageProfileInfo entry = new StorageProfileInfo();
			
			String name = rs.getString("name");
			entry.setVmwareObjectId(rs.getLong("vmware_object_id"));
			entry.setName(name);
			entry.setTotalCapacity(rs.getLong("capacity"));
			entry.setvDiskUsage(rs.getLong("usage_vm_disk"));
			entry.setSnapshot(rs.getLong("usage_snapshot"));
			entry.setSwap(rs.getLong("usage_swap"));
			entry.setOther(rs.getLong("usage_other"));
			
			// Keyed by display name, so two distinct datastores sharing a name collapse into one
			// entry, the newest row of either.
			if(isFirstRecordSeen(name, result)) {
				result.put(name, entry);
			}
		}

		// The TreeMap returns entries sorted by datastore name, not by sample time.
		return result.values();
	}
	
	private boolean isFirstRecordSeen(String name, Map<String, StorageProfileInfo> result) {
		return result.get(name) == null;
	}
	
	@Override
	public String getSql() {
		// perf_usage.* supplies capacity and the usage_vm_disk, usage_snapshot, usage_swap and
		// usage_other columns read in buildResult.
		return new StringBuilder().
			append("SELECT vo.vmware_object_id, s.sample_time, vo.display_name name, perf_usage.*").
			append(" FROM vmware_perf_datastore_usage perf_usage").
			append(" INNER JOIN vmware_perf_sample s ON perf_usage.sample_id = s.sample_id").
			append(" INNER JOIN vmware_object vo ON s.vmware_object_id = vo.vmware_object_id").
			append(" INNER JOIN (select datastore_id from vmware_config_host_datastore where ").
			append(SqlHelper.getInClauseFor("vmware_object_id", hostSystemIds)).append(" group by datastore_id) vchd ON vo.vmware_object_id = vchd.datastore_id").
			append(" AND vo.status <> 'Deleted' ORDER BY s.sample_time desc").toString();
	}

	/**
	 * The collection is kept as given and read when getSql builds the IN clause.
	 */
	public void setHostSystemIds(Collection<Long> hostSystemIds) {
		this.hostSystemIds = hostSystemIds;
	}
}
