/*
 * Looks up the subtype of the entity linked to one ERDC instance. getSql supplies the join, and
 * doWork binds erdcId and maps the first returned subtype id through EntitySubTypes. It returns
 * null when no row matches.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntitySubtypeByErdcIdLoader extends JdbcExecutor<EntitySubType> {

	private Long erdcId;
	
	@Override
	public String getSql() {
		StringBuilder sb = new StringBuilder();
		sb.append( "select entity_subtype_id from entity e ");
		sb.append( " left join erdc_instance ei on e.entity_id = ei.entity_id ");
		// Filtering on ei drops entities that have no matching erdc_instance row.
		sb.append( " where ei.erdc_instance_id = ?");
		return sb.toString();
	}

	@Override
	public EntitySubType doWork(PreparedStatement queryStatement) throws SQLException {
		// setErdcId must be called first; a null Long fails on unboxing with NullPointerException.
		queryStatement.setLong(1, erdcId);
		ResultSet results = queryStatement.executeQuery();
		EntitySubTypes entitySubTypes = new EntitySubTypes();
		// Only the first row is read; any further matches are ignored.
		if (results.next()) {
			return entitySubTypes.getSubTypeById(results.getInt(1));
		}
		return null;
	}

	/**
	 * @param erdcId the erdcId to set
	 */
	public void setErdcId(Long erdcId) {
		this.erdcId = erdcId;
	}
}
