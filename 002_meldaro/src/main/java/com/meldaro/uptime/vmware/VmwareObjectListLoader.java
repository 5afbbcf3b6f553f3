/*
 * Loads a list of VMware objects from the vmware_object table and then fills them all in one pass
 * with VmwareObjectBulkPopulator. The session used for that pass is the one given to
 * setConnectorFromSession, which must therefore be called before execute.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.VmwareObjectBulkPopulator;

import java.util.List;

public class VmwareObjectListLoader<T extends VmwareObject> extends InstanceListLoader<T>
{
	private Session session;

	public VmwareObjectListLoader()
	{
		super(new VmwareObjectTable());
	}

	@Override
	public List<T> execute()
	{
		// Populating runs only after the full list is built, so the populator gets every object at
		// once.
		List<T> vmwareObjects = super.execute();
		populate(vmwareObjects);
		return vmwareObjects;
	}

	private void populate(List<T> vmwareObjects)
	{
		VmwareObjectBulkPopulator populator = new VmwareObjectBulkPopulator();
		populator.populate(vmwareObjects, session);
	}

	@Override
	public void setConnectorFromSession(Session session)
	{
		super.setConnectorFromSession(session);
		this.session = session;
	}

}
