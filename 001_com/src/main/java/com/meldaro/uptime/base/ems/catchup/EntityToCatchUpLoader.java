/*
 * Finds, for one data center, the monitored entities in monitored replication groups whose perf
 * catch-up time differs from the group's last replication and equals the oldest such time in that
 * data center, so only the most out-of-date entities come back. doWork binds the data center id to
 * both placeholders and turns each row into a CatchUpRecord carrying the catch-up time, last
 * replication time, ids, link name and short name.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EntityToCatchUpLoader extends JdbcExecutor<List<CatchUpRecord>>{

	private Long dataCenterEntityId;

	public List<CatchUpRecord> doWork(PreparedStatement stmt) throws Exception {
		// Both parameters take the same id, the first for the outer query and the second inside
		// the subquery; setDataCenterEntityId must be called first, since a null Long fails when
		// unboxed here.
		stmt.setLong(1, dataCenterEntityId);
		stmt.setLong(2, dataCenterEntityId);
		List<CatchUpRecord> results = new ArrayList<CatchUpRecord>();
		
		ResultSet rs = stmt.executeQuery();
		while(rs.next()) {
			CatchUpRecord record = new CatchUpRecord();
			record.setDataCenterEntityId(rs.getLong("dc_entity_id"));
			record.setPerfCatchUpTime(rs.getTimestamp("perf_catch_up_time"));
			record.setReplicationGroupId(rs.getLong("rg_id"));
			record.setReplicationGroupLastReplicated(rs.getTimestamp("last_replicated"));
			record.setDbLinkName(rs.getString("db_link_name"));
			record.setDataCenterShortName(rs.getString("short_name"));
			record.setEntityIdToCatchUp(rs.getLong("entity_id"));
			results.add(record);
		}
		
		return results;
	}

	@Override
	public String getSql() {
		String from = " from replicated_entity_catch_up cu, entity e, replication_group rg, data_center_details dcd";
		// The subquery filters on one data center and groups by it, so it yields at most one
		// minimum time. Example: catch-up times of 08:00, 09:00 and 08:00 give a minimum of 08:00
		// and two returned rows.
		String mostOutOfDateEntitiesByDataCenter = 
				new StringBuilder()
					.append("select min(perf_catch_up_time)")
					.append(from)
					.append(" where cu.entity_id = e.entity_id ")
					.append(" and e.monitored = 1")
					.append(" and rg.monitored = 1")
					.append(" and e.replication_group_id = rg.id")
					.append(" and rg.data_center_id = dcd.entity_id")
					.append(" and rg.last_replicated != cu.perf_catch_up_time and dcd.entity_id = ?")
					.append(" group by dcd.entity_id")
					.toString();
		
		// The outer query applies the same data center, monitored and catch-up filters as the subquery.
		// Two placeholders exist, one in the outer query and one inside the subquery.
		return new StringBuilder()
				.append("select e.entity_id, cu.perf_catch_up_time, rg.last_replicated, rg.id as rg_id, dcd.short_name, dcd.entity_id as dc_entity_id, dcd.db_link_name")
				.append(from)
				.append(" where cu.entity_id = e.entity_id")
				.append(" and e.replication_group_id = rg.id")
				.append(" and rg.data_center_id = dcd.entity_id")
				.append(" and e.monitored = 1")
				.append(" and rg.monitored = 1")
				.append(" and rg.last_replicated != cu.perf_catch_up_time and dcd.entity_id = ?")
				.append(" and cu.perf_catch_up_time in (").append(mostOutOfDateEntitiesByDataCenter).append(")")
				.toString();
	}

	public void setDataCenterEntityId(Long dataCenterEntityId) {
		this.dataCenterEntityId = dataCenterEntityId;
	}
}
