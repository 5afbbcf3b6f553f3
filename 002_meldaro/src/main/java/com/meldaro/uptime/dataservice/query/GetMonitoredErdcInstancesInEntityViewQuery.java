/*
 * Selects the ids of monitored service instances that run on monitored hosts belonging to the
 * entity view given by the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetMonitoredErdcInstancesInEntityViewQuery extends Query {

	@Override
	public String getSql() {
		// Testing ei.monitored and e.monitored in the where clause turns the left joins into inner
		// joins. The erdc_configuration join is neither selected nor filtered on, and
		// entity_view_id is left unqualified.
		String sql =
				" select ei.erdc_instance_id id from entity_view_entity ve "
				+ " left join erdc_instance ei "
				+ " \ton ei.entity_id = ve.host_id "
				+ " left join erdc_configuration ec "
				+ " \ton ec.id = ei.configuration_id "
				+ " left join entity e on ei.entity_id = e.entity_id"
				+ " where entity_view_id = ? and ei.monitored = 1 and e.monitored = 1";

		return sql;
	}
	
	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_MONITORED_ERDC_INSTANCES_IN_ENTITY_VIEW";
	}

}
