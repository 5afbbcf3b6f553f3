/*
 * Finds the topmost ancestor of one entity. It loads a full child-to-parent id map and follows
 * parent links upward from the child given to setChildId. The session passed to load is not used,
 * because the map comes from its own loader.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.globalscan.VmwareChildIdToParentIdMapLoader;

import java.util.Map;

public class VirtualCenterParentIdByTransitiveChildIdLoader extends Loader<Long> {

	private Long childId;

	@Override
	public Long load(Session session) {
		Map<Long, Long> childToParentMap = this.getChildIdToParentIdMap();
		return this.getVirtualCenterId(childToParentMap);
	}

	// follows the parent chain up to the topmost ancestor
	private Long getVirtualCenterId(Map<Long, Long> childToParentMap) {
		// Walks until a lookup returns null: with 7→3 and 3→1, child 7 yields 1. A child with no
		// entry yields null. The map must be acyclic, or the loop never ends.
		Long currentId = childToParentMap.get(childId);
		Long previousId = currentId;
		while(currentId != null) {
			previousId = currentId;
			currentId = childToParentMap.get(currentId);
		}
		return previousId;
	}

	@SuppressWarnings("unchecked")
	protected Map<Long, Long> getChildIdToParentIdMap() {
		VmwareChildIdToParentIdMapLoader loader = new VmwareChildIdToParentIdMapLoader();
		Map<Long, Long> childToParentMap = loader.execute();
		return childToParentMap;
	}

	public void setChildId(Long childId) {
		this.childId = childId;
	}

}
