/*
 * Finds the stored mapping row for a VMware object by the type and value of its managed object
 * reference.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceLoader;
import com.vmware.vim25.ManagedObjectReference;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareMorByMorLoader extends InstanceLoader<VmwareMor> {
	private final VmwareObject vmwareObject;
	
	public VmwareMorByMorLoader(VmwareObject vmwareObject) {
		super(new VmwareMorMetaData());
		this.vmwareObject = vmwareObject;
	}
	
	/**
	 * Binds the values at execution time, so the object's current reference is used. Placeholder 1
	 * is mor_type and placeholder 2 is mor_id, matching their order in getWhereClause.
	 */
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		ManagedObjectReference mor = this.vmwareObject.getMOR();
		stmt.setString(1, mor.getType());
		stmt.setString(2, mor.get_value());	
	}
	
	@Override
	protected String getWhereClause() {
		return " WHERE mor_type = ? AND mor_id = ?";
	}
}
