/*
 * Selects the entity ids of the monitored entities in the entity view given by the "id" parameter,
 * which is bound as a string to the single placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetMonitoredEntityIdsInEntityViewQuery extends Query {

	@Override
	public String getSql() {
		// Testing monitored in the where clause makes the left join act as an inner join. View
		// members with no matching entity row have a null monitored and are dropped.
		return
			"select entity_id from entity_view_entity eve "
			+ " left join entity on eve.host_id = entity_id "
			+ " where eve.entity_view_id = ? and monitored = 1 ";
	}
	
	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_MONITORED_ENTITY_IDS_IN_ENTITY_VIEW";
	}

}
