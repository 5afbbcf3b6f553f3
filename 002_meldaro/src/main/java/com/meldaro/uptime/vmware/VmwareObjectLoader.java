/*
 * Loads one VMware object like the slim loader, then fills it with VmwareObjectBulkPopulator using
 * the session passed to setConnectorFromSession. That call must come before the query, since the
 * populate step needs the session.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.VmwareObjectBulkPopulator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareObjectLoader<T extends VmwareObject> extends VmwareObjectSlimLoader<T>
{
	private Session session;

	@Override
	protected T populateObject(ResultSet rs) throws SQLException
	{
		// Each row is populated as soon as it is built, using the session kept by
		// setConnectorFromSession.
		T vmwareObject = super.populateObject(rs);
		populate(vmwareObject, session);
		return vmwareObject;
	}

	@Override
	public void setConnectorFromSession(Session session)
	{
		super.setConnectorFromSession(session);
		this.session = session;
	}

	private void populate(T vmwareObject, Session session)
	{
		VmwareObjectBulkPopulator populator = new VmwareObjectBulkPopulator();
		populator.populate(vmwareObject, session);
	}
}
