/*
 * Looks up the vmware_object id of an object by its virtual center and managed object reference,
 * returning the first match or null.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;
import com.vmware.vim25.ManagedObjectReference;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareObjectIdByVirtualCenterAndMorLoader extends JdbcQuery<Long>
{

	private final ManagedObjectReference mor;
	private final Long virtualCenterId;

	/**
	 * Takes both values when constructed, so later changes to the object are not seen; the object
	 * needs a virtual center id, mor id and type, or binding fails.
	 */
	public VmwareObjectIdByVirtualCenterAndMorLoader(VmwareObject vmwareObject)
	{
		this.virtualCenterId = vmwareObject.getVirtualCenterVmwareId();
		this.mor = vmwareObject.getMOR();
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException
	{
		// The bind order of virtual center, type and value matches the three placeholders in
		// getSql.
		stmt.setLong(1, virtualCenterId);
		stmt.setString(2, mor.getType());
		stmt.setString(3, mor.get_value());
	}

	@Override
	protected Long buildResult(ResultSet rs) throws SQLException
	{
		if (rs.next())
			return rs.getLong("vmware_object_id");
		return null;
	}

	@Override
	public String getSql()
	{
		return "select vmware_object_id from vmware_object where virtual_center_id = ? AND mor_type = ? AND mor_id = ?";
	}
}
