/*
 * Loads one host-to-maintenance membership row that matches both a host id and a maintenance id.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostMaintenanceMembershipLoader extends InstanceLoader<UptimeHostMaintenanceMembership> {

	private Long maintenanceId;

	public UptimeHostMaintenanceMembershipLoader() {
		super(new HostMaintenanceMembershipTable());
	}

	@Override
	protected String getWhereClause() {
		return "where host_id = ? and maintenance_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		super.bindVariables(stmt);
		stmt.setLong(2, maintenanceId);
	}

	public void setMaintenanceId(Long maintenanceId) {
		this.maintenanceId = maintenanceId;
	}
}
