/*
 * Counts objectives with the given name under the same entity and returns true only when there are
 * none. An existing objective's own row is left out, so saving it again with the same name passes.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SloUniqueNameCheckLoader extends JdbcExecutor<Boolean> {
	private Long objectiveId;
	private Long entityId;
	private String name;
	
	public void setSloId(Long objectiveId) {
		this.objectiveId = objectiveId;
	}
	
	public void setSlaId(Long entityId) {
		this.entityId = entityId;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		stmt.setString(1, name);
		stmt.setLong(2, entityId);
		// The third parameter exists only when getSql adds the id clause, and both test
		// objectiveId the same way.
		if (objectiveId != null)
			stmt.setLong(3, objectiveId);
		
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			int count = rs.getInt(1);
			return (count == 0);
		}
		// An empty result set counts as not unique.
		return false;
	}

	@Override
	public String getSql() {
		String sql = "select count(*) from service_level_objective where name = ? and entity_id = ?";
		if (objectiveId != null)
			sql += " and id <> ?";
		return sql;
	}

}
