/*
 * Cluster variant of the compute-resource children query: it inherits all of the row building and
 * changes only the child lookup, which asks for subtype 16 instead of 17.
 */
package com.meldaro.uptime.vmware.globalscan;

import java.util.Collection;

public class GetClusterChildrenQuery extends GetComputeResourceChildrenQuery {

	@Override
	protected Collection<Long> getChildrenIds() {
		VmwareChildrenIdBySubTypeLoader childrenLoader = new VmwareChildrenIdBySubTypeLoader();
		childrenLoader.setParentId(this.getId());
		childrenLoader.setSubtypeId(16L);
		childrenLoader.setConnectorFromSession(this.session);
		return (Collection) childrenLoader.execute();
	}

	@Override
	public String getName() {
		return "GET_CLUSTER_CHILDREN";
	}
}
