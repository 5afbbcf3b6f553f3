/*
 * Loads datastore capacity and usage samples for the datastores attached to a set of host systems
 * within a time window. Callers set the window with setStart and setEnd and the hosts with
 * setAssociatedHosts before the query runs, since the host ids are inlined into the SQL text while
 * the window is bound as parameters. Rows come ordered by sample time, and result building is
 * inherited from the base loader.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.fscapgrowth.DatastoreCapacitySnapshotLoaderBase;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.HostSystem;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ClusterCapacityLoader extends DatastoreCapacitySnapshotLoaderBase {

	private Calendar start;
	private Calendar end;
	private Set<Long> hostIds;
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Start is inclusive and end exclusive, matching the >= and < in the SQL.
		stmt.setTimestamp(1, calendarToTimestamp(start));
		stmt.setTimestamp(2, calendarToTimestamp(end));
	}

	@Override
	public String getSql() {
		// The grouped subquery yields each datastore once even when several hosts share it, so
		// samples are not repeated per host.
		return new StringBuilder().
			append("SELECT vo.vmware_object_id, s.sample_time, vo.display_name, perf_usage.capacity, perf_usage.usage_total").
			append(" FROM vmware_perf_datastore_usage perf_usage").
			append(" INNER JOIN vmware_perf_sample s ON perf_usage.sample_id = s.sample_id").
			append(" INNER JOIN vmware_object vo ON s.vmware_object_id = vo.vmware_object_id").
			append(" INNER JOIN (select datastore_id from vmware_config_host_datastore where ").
			append(SqlHelper.getInClauseFor("vmware_object_id", hostIds)).append(" group by datastore_id) vchd ON vo.vmware_object_id = vchd.datastore_id").
			append(" AND vo.status <> 'Deleted' and s.sample_time >= ? and s.sample_time < ? ORDER BY s.sample_time").toString();
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public void setAssociatedHosts(Collection<HostSystem> associatedHosts) {
		// Rebuilds the id set on every call, so only the latest host list counts and duplicate ids
		// collapse.
		hostIds = new HashSet<Long>();
		for(HostSystem hostSystem : associatedHosts) {
			hostIds.add(hostSystem.getVmwareObjectId());
		}
	}
}
