/*
 * Looks up the id of an erdc instance by base id and instance name, optionally limited to one
 * entity. When no entity id is set, it matches only instances whose entity_id is null. getSql and
 * doWork both branch on the same check, so the placeholders and the bound values stay in step.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ErdcInstanceIdByNameTargetAndBaseLoader extends JdbcExecutor<Long>{

	
	private Long entityId;
	private Long erdcBaseId;
	private String name;

	@Override
	public Long doWork(PreparedStatement stmt) throws Exception {
		// The values are bound in placeholder order: base id, name, then the entity id only when
		// one is set. erdcBaseId must be set first, since setLong unboxes it.
		stmt.setLong(1, erdcBaseId);
		stmt.setString(2, name);
		if (!isUnassigned()) {
			stmt.setLong(3, entityId);
		}
		
		ResultSet rs = stmt.executeQuery();
		// Only the first row's id is returned, and null comes back when no instance matches.
		if (rs.next()) {
			return rs.getLong(1);
		}
		return null;
	}

	@Override
	public String getSql() {
		String entityCriteria = "ei.entity_id = ?";
		// IS NULL takes no placeholder, which is why doWork binds only two values in this case.
		if (isUnassigned()) {
			entityCriteria = "ei.entity_id  is null";
		}
		
		return "select ei.erdc_instance_id from erdc_instance ei  "
				+ "left join erdc_configuration ec on ei.configuration_id = ec.id  "
				+ "where ec.erdc_base_id = ? and name = ? and " + entityCriteria;
	}

	private boolean isUnassigned() {
		return entityId == null;
	}
	
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
}
