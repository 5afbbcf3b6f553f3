/*
 * Loads, for one data center, the entities in its replication groups whose catch-up row has a
 * nonzero status-log latest id that differs from the data center's own latest id. The id must be
 * set with setDataCenterEntityId before the query runs, since doWork binds it as the only
 * parameter; each row becomes a CatchUpRecord holding just the data center and entity ids.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EntitiesWithNonCaughtUpNonZeroTransitionsByDataCenterLoader extends JdbcExecutor<List<CatchUpRecord>>{
	
	private long datacenterId;

	@Override
	public List<CatchUpRecord> doWork(PreparedStatement stmt) throws Exception {
		stmt.setLong(1, datacenterId);
		ResultSet rs = stmt.executeQuery();
		List<CatchUpRecord> nonCaughtUpEntities = new ArrayList<CatchUpRecord>();
		
		// No matching rows gives an empty list rather than null.
		while (rs.next()) {
			CatchUpRecord record = new CatchUpRecord();
			record.setDataCenterEntityId(rs.getLong("dcd_entity_id"));
			record.setEntityIdToCatchUp(rs.getLong("entity_id"));
			nonCaughtUpEntities.add(record);
		}
		
		return nonCaughtUpEntities;
	}

	@Override
	public String getSql() {
		return "select dcd.id as dc_id, dcd.entity_id as dcd_entity_id, e.entity_id" +
				" from entity e inner join replication_group rg" +
				" on e.replication_group_id = rg.id inner join replicated_entity_catch_up cu" +
				" on cu.entity_id = e.entity_id inner join data_center_details dcd" +
				" on rg.data_center_id = dcd.entity_id" +
				" where dcd.entity_id = ? and (dcd.erdc_status_log_latest_id != cu.erdc_status_log_latest_id" +
				" ) and cu.erdc_status_log_latest_id != 0";
	}

	public void setDataCenterEntityId(long datacenterId) {
		this.datacenterId = datacenterId;
	}

}
