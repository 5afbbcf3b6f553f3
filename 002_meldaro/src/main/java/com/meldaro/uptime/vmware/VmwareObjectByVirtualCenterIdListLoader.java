/*
 * Loads every VMware object belonging to one virtual center: a slim list query fetches the rows,
 * then VmwareObjectBulkPopulator fills the same list in one pass before it is returned.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.VmwareObjectBulkPopulator;

import java.util.List;

public class VmwareObjectByVirtualCenterIdListLoader extends Loader<List<VmwareObject>>
{
	private Long virtualCenterId;

	@Override
	public List<VmwareObject> load(Session session)
	{
		VmwareObjectByVirtualCenterIdSlimListLoader loader = new VmwareObjectByVirtualCenterIdSlimListLoader();
		loader.setVirtualCenterId(virtualCenterId);
		List<VmwareObject> vmwareObjects = loader.execute(session);

		VmwareObjectBulkPopulator populator = new VmwareObjectBulkPopulator();
		populator.populate(vmwareObjects, session);

		return vmwareObjects;
	}

	/**
	 * Must be set before load; the slim loader binds it as a primitive long.
	 */
	public void setVirtualCenterId(Long virtualCenterId)
	{
		this.virtualCenterId = virtualCenterId;
	}

}
