/*
 * Loads the stored VirtualCenter rows by matching their managed object type column.
 */
package com.meldaro.uptime.vmware;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VirtualCenterListLoader extends VmwareObjectListLoader<VirtualCenter> {
	
	@Override
	protected String getWhereClause() {
		return " where mor_type = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Binds the VirtualCenter type name to the where clause's single placeholder.
		stmt.setString(1, ManagedObjectType.VirtualCenter.toString());
	}

}
