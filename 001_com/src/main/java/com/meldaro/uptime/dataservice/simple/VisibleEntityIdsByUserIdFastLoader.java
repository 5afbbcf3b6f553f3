/*
 * Gathers the entity ids a user can see by combining direct visibility rows for the user's groups
 * with entities reachable through entity views. Both sources feed one set, so an id visible both
 * ways is returned once, in no defined order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleEntityIdsByUserIdFastLoader extends JdbcExecutor<List<Long>> {

	protected Long userId;

	/**
	 * Captured in setConnectorFromSession so that doWork can hand the same session to the view
	 * loader; it stays null until that method is called.
	 */
	protected Session session;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String getSql() {
		return "select entity_id from user_group_entity_visibility "
				+
				" where user_group_id in ( select user_group_id from user_group_membership where user_id = ?)" +
				" "; //replicated status doesn't matter this way
	}

	@Override
	public List<Long> doWork(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, userId);
		Set<Long> result = new HashSet<Long>();
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			result.add(rs.getLong(1));
		}
		// Entities visible through entity views are blended into this result
		EntityIdsFromViewsByUserLoader loader = new EntityIdsFromViewsByUserLoader();
		loader.setUserId(userId);
		result.addAll(loader.load(session));

		return new ArrayList<Long>(result);
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

}
