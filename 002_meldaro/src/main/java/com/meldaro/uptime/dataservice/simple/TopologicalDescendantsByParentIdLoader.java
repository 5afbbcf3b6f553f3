/*
 * Query that returns the child entity ids recorded under one ancestor in flattened_topology. Set
 * the parent id, then run the query; the overridden hooks bind that id and collect the rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class TopologicalDescendantsByParentIdLoader extends
		JdbcQuery<Collection<Long>> {

	/**
	 * Primitive, so an id that was never set binds as 0.
	 */
	private long parentEntityId;

	/** {@inheritDoc} */
	public String getSql() {
		return "select child_entity_id from flattened_topology where ancestor_entity_id = ?";
	}

	/** {@inheritDoc} */
	@Override
	protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
		// The HashSet drops repeated child ids and has no defined order.
		Collection<Long> childIds = new HashSet<Long>();
		while (rs.next()) {
			long childId = rs.getLong("child_entity_id");
			childIds.add(childId);
		}
		return childIds;
	}

	/** {@inheritDoc} */
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, parentEntityId);
	}

	public void setParentEntityId(long parentEntityId) {
		this.parentEntityId = parentEntityId;
	}

}
