/*
 * Restricts the slim list query to rows whose virtual_center_id equals the configured id.
 */
package com.meldaro.uptime.vmware;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareObjectByVirtualCenterIdSlimListLoader extends VmwareObjectSlimListLoader<VmwareObject>
{
	private Long virtualCenterId;

	@Override
	protected String getWhereClause()
	{
		return " where virtual_center_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException
	{
		// Unboxing a null virtualCenterId throws NullPointerException here, so the id must be set
		// before the query runs.
		stmt.setLong(1, virtualCenterId);
	}

	public void setVirtualCenterId(Long virtualCenterId)
	{
		this.virtualCenterId = virtualCenterId;
	}

}
