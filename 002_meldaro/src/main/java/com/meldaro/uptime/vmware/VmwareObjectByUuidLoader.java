/*
 * Loads one VMware object by UUID in two queries: it first looks up the vmware_object_id in the
 * table named by the subclass, then loads that object with VmwareObjectSlimLoader. setUuid must be
 * called before load.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class VmwareObjectByUuidLoader<T extends VmwareObject> extends Loader<T>
{
	/**
	 * Kept from load so the inner id query can run on the same session.
	 */
	private Session session;
	private String uuid;

	protected abstract String getVmwareConfigTable();

	@Override
	public T load(Session session)
	{
		this.session = session;

		Long vmwareObjectId = getVmwareObjectId();
		// A UUID that matches no row yields null without running the second query.
		if (vmwareObjectId == null)
			return null;
		return getVmwareObject(session, vmwareObjectId);
	}

	private T getVmwareObject(Session session, Long vmwareObjectId)
	{
		VmwareObjectSlimLoader<T> loader = new VmwareObjectSlimLoader<T>();
		loader.setId(vmwareObjectId);
		return loader.execute(session);
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	private Long getVmwareObjectId()
	{
		JdbcQuery<Long> idLoader = new VmwareObjectIdByUuidLoader();
		return idLoader.execute(session);
	}

	/**
	 * Inner class so it can read the enclosing loader's uuid and table name.
	 */
	private class VmwareObjectIdByUuidLoader extends JdbcQuery<Long>
	{
		@Override
		protected Long buildResult(ResultSet rs) throws SQLException
		{
			// Only the first row is used; no row means null.
			if (rs.next())
				return rs.getLong(1);
			return null;
		}

		@Override
		public String getSql()
		{
			return "select vmware_object_id from " + getVmwareConfigTable() + " where uuid = ?";
		}

		@Override
		protected void bindVariables(PreparedStatement stmt) throws SQLException
		{
			stmt.setString(1, uuid);
		}
	}
}
