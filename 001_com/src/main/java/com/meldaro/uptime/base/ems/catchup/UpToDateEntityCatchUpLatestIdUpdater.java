/*
 * Advances the catch-up latest id for entities in monitored replication groups of one data center
 * whose catch-up id already equals the data center's own latest id. The data center details and
 * the new id must both be set before running.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class UpToDateEntityCatchUpLatestIdUpdater extends JdbcExecutor<Boolean>{
	
	private DataCenterDetails dataCenter;
	private Long latestId;
	
	
	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		stmt.setLong(1, latestId);
		// The data center entity id fills the subquery's only placeholder, after the new id in the
		// SET clause.
		stmt.setLong(2, dataCenter.getEntityId());
		return stmt.execute();
	}

	@Override
	public String getSql() {
		String sql = "update replicated_entity_catch_up set erdc_status_log_latest_id = ? " +
			"where entity_id in ( " +
			"SELECT cu.entity_id " +
			"FROM entity e " +
			"LEFT JOIN replication_group rg ON e.replication_group_id = rg.id " +
			"LEFT JOIN replicated_entity_catch_up cu ON cu.entity_id = e.entity_id " +
			"LEFT JOIN data_center_details dcd ON rg.data_center_id = dcd.entity_id " +
			"WHERE " +
			"rg.monitored = 1 " +
			"and dcd.entity_id = ? " +
			"and dcd.erdc_status_log_latest_id = cu.erdc_status_log_latest_id" +
			")";
		return sql;
	}

	public void setDataCenterDetails(DataCenterDetails dataCenter) {
		this.dataCenter = dataCenter;
	}

	public void setLatestId(Long latestId) {
		this.latestId = latestId;
	}


}
