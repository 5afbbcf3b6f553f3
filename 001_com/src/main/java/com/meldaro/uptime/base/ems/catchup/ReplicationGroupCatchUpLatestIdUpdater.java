/*
 * Sets the catch-up latest id for entities in replication groups of one data center. It only
 * touches entities whose catch-up id is still 0 and whose data center already has a latest id.
 * Both setters must be called first, because a null Long fails when it is unboxed for setLong.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ReplicationGroupCatchUpLatestIdUpdater extends JdbcExecutor<Boolean>{

	private Long latestId;
	private Long dataCenterEntityId;

	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		// Placeholder 1 is the new id in the SET clause. Placeholder 2 is the data center entity
		// id inside the subquery, so the bind order follows the text order of getSql.
		stmt.setLong(1, latestId);
		stmt.setLong(2, dataCenterEntityId);
		return stmt.execute();
	}
	
	@Override
	public String getSql() {
		String idsAlreadyCaughtUpStatement = "select e.entity_id " +
				"from entity e " +
				"inner join replication_group rg on e.replication_group_id = rg.id " +
				"inner join replicated_entity_catch_up cu on cu.entity_id = e.entity_id " +
				"inner join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
				"where " +
				"dcd.entity_id = ? " + 
				"and dcd.erdc_status_log_latest_id is not null " +
				"and cu.erdc_status_log_latest_id = 0";
		String sql = "update replicated_entity_catch_up set " +
			"erdc_status_log_latest_id = ? where " +
			"entity_id in (" +
			idsAlreadyCaughtUpStatement + ")";
		return sql;
	}

	public void setLatestErdcStatusTransitionLogId(Long latestId) {
		this.latestId = latestId;
	}

	public void setDataCenterEntityId(Long dataCenterEntityId) {
		this.dataCenterEntityId = dataCenterEntityId;
	}


}
