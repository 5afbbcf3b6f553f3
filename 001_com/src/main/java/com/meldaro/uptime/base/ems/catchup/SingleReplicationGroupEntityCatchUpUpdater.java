/*
 * Sets the catch-up latest id of a single entity's row in replicated_entity_catch_up. Both setters
 * must run first, since setLong unboxes the Long values.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class SingleReplicationGroupEntityCatchUpUpdater extends JdbcExecutor<Boolean> {

	private Long erdcStatusTransitionLogLatestId;
	private Long entityId;

	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		stmt.setLong(1, erdcStatusTransitionLogLatestId);
		stmt.setLong(2, entityId);
		// For an UPDATE, JDBC execute returns false, so the result does not tell how many rows
		// changed.
		return stmt.execute();
	}
	
	@Override
	public String getSql() {
		return "update replicated_entity_catch_up set " +
			"erdc_status_log_latest_id = ? " +
			"where entity_id = ?";
	}

	public void setLatestId(Long erdcStatusTransitionLogLatestId) {
		this.erdcStatusTransitionLogLatestId = erdcStatusTransitionLogLatestId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
