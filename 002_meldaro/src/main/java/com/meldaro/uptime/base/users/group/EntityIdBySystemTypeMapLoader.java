/*
 * Runs a query over every row of the entity table and turns the result set into a map from entity
 * id to the SystemType looked up from that row's entity_type_id.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a mapping of entity id -> system type
 */
public class EntityIdBySystemTypeMapLoader extends JdbcQuery<Map<Long, SystemType>> {

	@Override
	protected Map<Long, SystemType> buildResult(ResultSet rs) throws SQLException {
		Map<Long, SystemType> entityIdToSystemType = new HashMap<Long, SystemType>();
		
		while(rs.next()) {
			// getLong yields 0 for a SQL NULL, and a repeated entity_id replaces the earlier map
			// entry.
			Long entityId = rs.getLong("entity_id");
			Long systemTypeId = rs.getLong("entity_type_id");
			
			SystemType subType = SystemType.getType(systemTypeId);
			
			entityIdToSystemType.put(entityId, subType);
		}
		
		return entityIdToSystemType;
	}

	@Override
	public String getSql() {
		return "select entity_id, entity_type_id from entity";
	}

}
