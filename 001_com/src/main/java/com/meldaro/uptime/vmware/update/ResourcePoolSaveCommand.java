/*
 * Saves a resource pool unless it is the root pool, which is skipped entirely.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ResourcePool;

public class ResourcePoolSaveCommand extends VmwareObjectSaveCommand<ResourcePool> {

	@Override
	public void execute(Session session) {
		if(vmwareObject.isRoot()) {
			return;
		}
		super.execute(session);
	}
	
}
