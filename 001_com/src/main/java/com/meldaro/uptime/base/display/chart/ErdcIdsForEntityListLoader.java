/*
 * Loads the erdc instance ids whose entity_id is in a caller-supplied list. setEntityIdList must
 * be called before load or getQuery. load short-circuits on an empty list; otherwise it hands
 * getQuery's SQL to a QueryDatabaseConnector, which calls doWork to collect one id per row.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loader to return erdc instance ids associated with a list of entity IDs 
 */
public class ErdcIdsForEntityListLoader implements DatabaseWorker<List<Long>> {

	private List<Long> entityList;

	public List<Long> load() {
		// Returning early avoids building "in ()", which is not valid SQL. It also skips the
		// database round trip when there is nothing to look up.
		if (entityList.isEmpty()) {
			return new ArrayList<Long>();
		}
		QueryDatabaseConnector<List<Long>> connector = new QueryDatabaseConnector<List<Long>>();
		connector.setSql(getQuery());
		return connector.executeWork(this);
	}

	/**
	 * No parameters are bound, because the ids are written straight into the SQL text by getQuery.
	 */
	public List<Long> doWork(PreparedStatement stmt) throws SQLException {
		List<Long> result = new ArrayList<Long>();
		ResultSet rs = stmt.executeQuery();

		while (rs.next()) {
			Long instanceId = rs.getLong("erdc_instance_id");
			result.add(instanceId);
		}

		return result;
	}

	public String getQuery() 
	{
		Imploder imploder = new Imploder();
		// The ids are joined with "," into the IN list, so entities 3 and 7 give "in (3,7)".
		String formattedEntityList = imploder.implode(",", entityList);
		return " SELECT i.erdc_instance_id FROM erdc_instance i"
				+ " WHERE i.entity_id in (" + formattedEntityList + ")";
	}

	public void setEntityIdList(List<Long> entityList) {
		this.entityList = entityList;
	}
}
