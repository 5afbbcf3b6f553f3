/*
 * Loads the ids of entities that have at least one retained parameter. getSql joins retained
 * parameters to instances on configuration id and keeps only non-null entity ids. doWork runs the
 * prepared statement and collects each row's entity_id.
 */
package com.meldaro.uptime.base.display.report.servicemetrics;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class RetainedParameterCountByEntitiesLoader extends JdbcExecutor<Set<Long>> {

	@Override
	public String getSql() {
		return "SELECT e.entity_id FROM erdc_retained_parameter p, erdc_instance e " +
				"where p.configuration_id = e.configuration_id and e.entity_id is not null " +
				"group by e.entity_id  having count(p.erdc_retained_parameter_id) > 0 " +
				"order by e.entity_id"
				;
	}

	@Override
	public Set<Long> doWork(PreparedStatement stmt) throws SQLException {
		// A HashSet keeps no order, so the query's "order by" is lost here; duplicates would
		// collapse, although the grouping already yields one row per entity.
		Set<Long> result = new HashSet<Long>();

		ResultSet rs = stmt.executeQuery();
		while(rs.next()) {
			Long entity = rs.getLong("entity_id");
			result.add(entity);
		}
		return result;
	}
}
