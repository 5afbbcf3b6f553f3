/*
 * Finds the compute resource that is the direct parent of a given host system by matching the
 * host's parent managed-object id within the host's virtual center.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VmwareObjectSlimLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ComputeResourceByHostSystemLoader extends VmwareObjectSlimLoader<ComputeResource> {
	
	/**
	 * Must be set before the query binds its variables.
	 */
	private HostSystem hostSystem;

	@Override
	protected String getWhereClause() {
		return " where mor_id = ? and virtual_center_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The parent id is bound as text and the virtual center id as a long, matching the two
		// placeholders in getWhereClause.
		stmt.setString(1, hostSystem.getParentMorId().toString());
        stmt.setLong(2, hostSystem.getVirtualCenterVmwareId());
	}

	public void setHostSystem(HostSystem hostSystem) {
		this.hostSystem = hostSystem;
	}
}
