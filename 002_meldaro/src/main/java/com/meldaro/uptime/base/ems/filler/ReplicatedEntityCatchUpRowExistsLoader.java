/*
 * Reports whether a replicated_entity_catch_up row exists for one entity id, which setEntityId
 * must supply before the query runs.
 */
package com.meldaro.uptime.base.ems.filler;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReplicatedEntityCatchUpRowExistsLoader extends
		JdbcQuery<Boolean> {

	private Long entityId;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The Long is unboxed here, so a null id fails with a NullPointerException.
		stmt.setLong(1, entityId);
	}

	@Override
	protected Boolean buildResult(ResultSet rs) throws SQLException {
		// The result is true if at least one row matched.
		return rs.next();
	}

	@Override
	public String getSql() {
		return "select entity_id from replicated_entity_catch_up where entity_id=?";
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	
}
