/*
 * Loads the replicated entity catch-up row for one entity id, reusing the generic InstanceLoader
 * with the catch-up metadata and supplying only the where clause and its parameter.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUp;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpMetaData;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ReplicatedEntityCatchUpByEntityIdLoader extends InstanceLoader<ReplicatedEntityCatchUp> {
	
	private Long entityId;

	public ReplicatedEntityCatchUpByEntityIdLoader() {
		super(new ReplicatedEntityCatchUpMetaData());
	}

	@Override
	protected String getWhereClause() {
		return " where entity_id = ?";
	}

	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		// The single placeholder takes the entity id, which must be set beforehand; a null Long
		// fails on unboxing.
		stmt.setLong(1, entityId);
	}
	
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
}
