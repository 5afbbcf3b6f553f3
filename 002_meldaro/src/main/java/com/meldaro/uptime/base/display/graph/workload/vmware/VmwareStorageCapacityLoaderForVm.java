/*
 * Gathers storage capacity records for one virtual machine over a time window from two sources:
 * datastore capacity snapshots and agent filesystem capacity. It hands the combined list to the
 * base class, which turns it into graph series. Datastore records come first in the list and agent
 * records follow.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.display.report.fscapgrowth.DatastoreCapacitySnapshotByVirtualMachineLoader;
import com.meldaro.uptime.base.display.report.fscapgrowth.FSCapacityTimeRangeLoader;

import java.util.Calendar;
import java.util.List;

public class VmwareStorageCapacityLoaderForVm extends VmwareStorageCapacitySeriesLoader {
	@Override
	protected List<CapacityInfo> getCapacityInfo(Long entityId, Calendar start, Calendar end) {
		List<CapacityInfo> capacity = getDatastoreCapacity(entityId, start, end);
		List<CapacityInfo> agentFscapCapacity = getAgentFscapCapacity(entityId, start, end);
		// Agent records are appended after the datastore records, so the base class sees both
		// sources as one list.
		capacity.addAll(agentFscapCapacity);
		return capacity;
	}

	/**
	 * This method is protected, so a subclass can replace the agent filesystem source. The entity
	 * id is passed to the filesystem loader as the VM entity id.
	 */
	protected List<CapacityInfo> getAgentFscapCapacity(Long entityId, Calendar start, Calendar end) {
		FSCapacityTimeRangeLoader loader = new FSCapacityTimeRangeLoader();
		loader.setVmEntityId(entityId);
		loader.setStart(start);
		loader.setEnd(end);
		// The raw cast lets the loader's result be returned as a CapacityInfo list; element types
		// are not checked at this point.
		return (List) loader.execute();
	}

	private List<CapacityInfo> getDatastoreCapacity(Long entityId, Calendar start, Calendar end) {
		DatastoreCapacitySnapshotByVirtualMachineLoader loader = new DatastoreCapacitySnapshotByVirtualMachineLoader();
		loader.setStart(start);
		loader.setEnd(end);
		loader.setEntity(entityId);
		return (List) loader.execute();
	}
}
