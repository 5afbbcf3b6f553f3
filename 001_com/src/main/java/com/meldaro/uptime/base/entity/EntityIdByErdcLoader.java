/*
 * Finds the entity that owns one ERDC instance, returning null when no row matches.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EntityIdByErdcLoader extends JdbcExecutor<Long> {
	
	private Long erdcId;

	@Override
	public Long doWork(PreparedStatement stmt) throws Exception {
		stmt.setLong(1, erdcId);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			// Only the first row is read; a NULL entity_id comes back as 0 rather than null, since
			// getLong returns a primitive.
			return rs.getLong("entity_id");
		}
		return null;
	}

	@Override
	public String getSql() {
		return "select entity_id from erdc_instance where erdc_instance_id = ?";
	}

	public void setErdcId(Long erdcId) {
		this.erdcId = erdcId;
	}
}
