/*
 * Builds, from one join of group visibility, user group and group membership rows, a map from each
 * user id to the ids of the entities that user can see through their groups. The query text comes
 * from getSql and the JdbcExecutor base supplies the prepared statement that doWork runs.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisibleEntitiesForAllUsersLoader  extends JdbcExecutor<Map<Long,List<Long>>> {

	@Override
	public Map<Long, List<Long>> doWork(PreparedStatement stmt) throws SQLException {

		Map<Long,List<Long>> results = new HashMap<Long, List<Long>>();

		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			Long userId = rs.getLong("user_id");
			Long entityId = rs.getLong("entity_id");
			List<Long> list = getEntityIdList(results,userId);
			list.add(entityId);
		}   

		return results;
	}

	/**
	 * Puts an empty list in the map the first time a user id appears and returns the stored list,
	 * so every row for that user adds to one list. An entity visible through two of the user's
	 * groups is added twice.
	 */
	private List<Long> getEntityIdList(Map<Long, List<Long>> results, Long userId) {
		List<Long> list = results.get(userId);

		if (list == null) {
			results.put(userId,new ArrayList<Long>());
		}
		list = results.get(userId);

		return list;
	}

	@Override
	public String getSql() {
		return  "select members.user_id, vis.entity_id " + 
		" from user_group_entity_visibility vis, user_group ug, user_group_membership members" +
		" where ug.user_group_id = members.user_group_id and vis.user_group_id = ug.user_group_id";
	}



}
