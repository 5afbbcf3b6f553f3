/*
 * Overrides getChildrenIds to return a one-element set holding only this query's own id, so
 * inherited code that calls it gets just this entity.
 */
package com.meldaro.uptime.vmware.globalscan;

import java.util.Collection;
import java.util.HashSet;

public class GetCurrentVirtualAppQuery extends GetVirtualAppChildrenQuery {

	@Override
	protected Collection<Long> getChildrenIds() {
		Collection<Long> ids = new HashSet<Long>();
		ids.add(this.getId());
		return ids;
	}

	@Override
	public String getName() {
		return "GET_CURRENT_VIRTUAL_APP";
	}
}
