/*
 * Returns the aggregate rows of the performance sample with the highest id for one host.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetLastResultForEntity extends Query  {
	
	/**
	 * If the host has no samples, the subquery gives null, the equality matches nothing and the
	 * result is empty.
	 */
	private String sql = "select * from performance_aggregate where sample_id = (select max(id) from performance_sample sm " +
			"where sm.uptimehost_id = ?)";

	@Override
	public String getName() {
		return "GET_LAST_RESULT_FOR_ENTITY";
	}
	
	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public void setParametersInStatement(PreparedStatement preparedStatement) throws SQLException {
		preparedStatement.setString(1, parameters.get("id"));
		
	}

}
