/*
 * Loads the associations whose clone row has the given clone_id, narrowing the base loader's join.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ServiceGroupAssociationByErdcIdLoader extends ServiceGroupAssociationSetLoader {
	private Long erdcId;

	@Override
	protected String getWhereClause() {
		return "where clone_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// erdcId must be set before the query runs; setLong takes a primitive, so the value is
		// unboxed.
		stmt.setLong(1, erdcId);
	}

	public void setErdcId(Long erdcId) {
		this.erdcId = erdcId;
	}
}
