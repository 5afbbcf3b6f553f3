/*
 * Produces storage capacity series for a whole vCenter. The entity id is mapped to the vCenter's
 * VMware object id, and all datastore capacity snapshots for that vCenter in the time window go to
 * the base class, which turns them into Capacity and Used series.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.report.fscapgrowth.AllDatastoreCapacitySnapshotLoader;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.vmware.VirtualCenterCollection;

import java.util.Calendar;
import java.util.List;

public class VmwareVirtualCenterStorageCapacityLoader extends
		VmwareStorageCapacitySeriesLoader {
	@Override
	protected List<CapacityInfo> getCapacityInfo(Long entityId, Calendar start, Calendar end) {
		AllDatastoreCapacitySnapshotLoader loader = new AllDatastoreCapacitySnapshotLoader();
		loader.setStart(start);
		loader.setEnd(end);
		loader.setVirtualCenterId(getVirtualCenterId(entityId));
		return (List) loader.execute();
	}

	private Long getVirtualCenterId(Long entityId) {
		// Looks up the vCenter by entity id in the shared VirtualCenterCollection instance. The
		// result is dereferenced directly, so the entity must map to a known vCenter.
		return VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId).getVmwareObjectId();
	}
}
