/*
 * Reuses the resource-pool children summary but overrides the id source, so only the pool whose id
 * this query carries is summarized.
 */
package com.meldaro.uptime.vmware.globalscan;

import java.util.Collection;
import java.util.HashSet;

public class GetCurrentResourcePool extends GetResourcePoolChildrenQuery {

	@Override
	protected Collection<Long> getResourcePoolIds() {
		Collection<Long> ids = new HashSet<Long>();
		ids.add(this.getId());
		return ids;
	}

	@Override
	public String getName() {
		return "GET_CURRENT_RESOURCE_POOL";
	}
}
