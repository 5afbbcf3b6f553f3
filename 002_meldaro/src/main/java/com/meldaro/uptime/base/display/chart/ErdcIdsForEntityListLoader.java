/*
 * Lists the instance ids belonging to any of the given entities, using an IN clause that SqlHelper
 * builds from the entity list.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcIdsForEntityListLoader extends JdbcQuery<List<Long>> {

	/**
	 * Must be set before getSql is called; the ids come back in result-set order.
	 */
	private List<Long> entityList;
		
	@Override
	protected List<Long> buildResult(ResultSet rs) throws SQLException {
		List<Long> result = new ArrayList<Long>();
		while (rs.next()) {
			Long instanceId = rs.getLong("erdc_instance_id");
			result.add(instanceId);
		}
		return result;
	}

	@Override
	public String getSql() {
		return " SELECT i.erdc_instance_id"
				+ " FROM erdc_instance i"
				+ " WHERE " + SqlHelper.getInClauseFor("i.entity_id", entityList);
	}

	public void setEntityIdList(List<Long> entityList) {
		this.entityList = entityList;
	}
}
