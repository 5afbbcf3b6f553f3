/*
 * Loads the associations whose clone row belongs to one service group, filtering the base loader's
 * join on servicegroup_id.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ServiceGroupAssociationByServiceGroupIdSetLoader extends ServiceGroupAssociationSetLoader {
	private Long serviceGroupId;

	@Override
	protected String getWhereClause() {
		return "where servicegroup_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Fills the single placeholder; serviceGroupId has to be set first because setLong unboxes
		// it.
		stmt.setLong(1, serviceGroupId);
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

}
