/*
 * Builds one performance record per registered compute resource by adding up the aggregates of its
 * child host systems, then filling in CPU and memory totals from the resource's configuration and
 * its virtual machine counts. Callers register resources with addComputeResources and hand over
 * host-level results with setHostSystemPerfs before calling getComputeResourcePerf. Each child
 * host is matched to a host record through its host id against the record's entity id.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformance;
import com.meldaro.uptime.vmware.performance.HostSystemPerformance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class ComputeResourcePerformanceCalculator {

	/**
	 * A set, so registering the same resource twice (by its equals) yields one output record, and
	 * output order follows the set's iteration order.
	 */
	private Collection<ComputeResource> computeResources = new HashSet<ComputeResource>();
	private Collection<HostSystemPerformance> hostPerfs;
	
	public void addComputeResources(Collection<? extends ComputeResource> coll) {
		computeResources.addAll(coll);
	}

	public Collection<ComputeResourcePerformance> getComputeResourcePerf() {
		Collection<ComputeResourcePerformance> result = new ArrayList<ComputeResourcePerformance>();
		for (ComputeResource compRes: computeResources) {
			ComputeResourcePerformance perf = getPerformanceFromHostChildren(compRes);
			// The output record is keyed by the resource's own host id so later stages, such as
			// the datacenter calculator, can find it by entity id.
			perf.setEntityId(compRes.getHostId());
			fillVirtualMachineCounts(compRes, perf);
			result.add(perf);
		}
		return result;
	}


	private ComputeResourcePerformance getPerformanceFromHostChildren(
			ComputeResource compRes) {
		ComputeResourcePerformance perf = new ComputeResourcePerformance();
		// Example: a resource with hosts 7 and 9 gets the aggregates of the host records whose
		// entity ids are 7 and 9 added as two children.
		for (Long hostSystemId: getChildrenIds(compRes)) {
			HostSystemPerformance hostPerf = getHostSystemPerformance(hostSystemId);
			perf.addChild(hostPerf.getAggregate());
		}
		ComputeResourceConfiguration config = compRes.getConfiguration();
		perf.setCpuTotal(config.getCpuTotal());
		perf.setMemoryTotal(config.getMemoryTotal());
		return perf;
	}

	/**
	 * Linear scan over the list given to setHostSystemPerfs, so that setter must run before
	 * getComputeResourcePerf.
	 */
	private HostSystemPerformance getHostSystemPerformance(Long hostSystemId) {
		for (HostSystemPerformance hostPerf: hostPerfs) {
			if (hostPerf.getEntityId() == hostSystemId) return hostPerf;
		}
		return null;
	}

	/**
	 * Counts every virtual machine below the resource but marks only those in the On state as
	 * powered on; e.g. 5 VMs with 3 on gives on=3, total=5.
	 */
	private void fillVirtualMachineCounts(ComputeResource compRes, ComputeResourcePerformance perf) {
		int poweredOn = 0;
		Collection<VirtualMachine> vms = compRes.getAllChildrenOfOneType(VirtualMachine.class);
		for (VirtualMachine virtualMachine: vms) {
			if (virtualMachine.getPowerState() == VirtualMachinePowerState.On) poweredOn++;
		}
		perf.setVirtualMachinesOn( poweredOn );
		perf.setVirtualMachinesTotal( vms.size());
	}

	private Collection<Long> getChildrenIds(ComputeResource compRes) {
		Collection<Long> hostIds = new ArrayList<Long>();
		Collection<HostSystem> hostSystems = compRes.getAllChildrenOfOneType(HostSystem.class);
		for (HostSystem host: hostSystems) {
			hostIds.add(host.getHostId());
		}
		return hostIds;
	}

	public void setHostSystemPerfs(Collection<HostSystemPerformance> hostPerfs) {
		this.hostPerfs = hostPerfs;		
	}

}
