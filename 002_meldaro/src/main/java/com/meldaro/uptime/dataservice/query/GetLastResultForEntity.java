/*
 * Returns the aggregate performance rows for a host's most recent sample.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetLastResultForEntity extends Query {
	
	/**
	 * "Most recent" means the highest sample id, not the latest sample_time. A host with no
	 * samples makes the subquery null, so no rows are returned.
	 */
	private static final String sql = "select * from performance_aggregate where sample_id = (select max(id) from performance_sample sm where sm.uptimehost_id = ?)";

	@Override
	public String getName() {
		return "GET_LAST_RESULT_FOR_ENTITY";
	}

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

}
