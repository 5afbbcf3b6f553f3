/*
 * Collects one resource pool's performance. The VM power tally, memory and advanced memory objects
 * are created at construction. The aggregate and entitlement are set from outside, and the CPU
 * object is created only when a child supplies one. addAllVmMetrics folds child VM metrics into
 * these holders and writes disk and network totals into the aggregate, so setAggregate must be
 * called before it.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.Collection;

/**
 * Collected performance metrics for a single Resource Pool 
 */
public class ResourcePoolPerformance {

	private final VmwareObject pooledObject;
	private final VirtualMachinePowerStateTally vmPowerTally;

	private final VmwarePerformanceMemory memory;
	private final VmwarePerformanceAdvancedMemory advancedMemory;
	private VmwarePerformanceAggregate aggregate;
	private VmwarePerformanceEntitlement entitlement;
	/**
	 * Stays null until a child reports non-null CPU, so getCpu returns null when no child had CPU
	 * data.
	 */
	private VmwarePerformanceVirtualMachineCpu cpu = null;

	public ResourcePoolPerformance(VmwareObject pooledObject) {
		this.pooledObject = pooledObject;
		vmPowerTally = new VirtualMachinePowerStateTally();
		memory = new VmwarePerformanceMemory();
		advancedMemory = new VmwarePerformanceAdvancedMemory(); 
	}

	public void setAggregate(VmwarePerformanceAggregate aggregate) {
		this.aggregate = aggregate;
	}

	public VmwareObject getVmwareObject() {
		return pooledObject;
	}

	public VmwarePerformanceAggregate getAggregate() {
		return aggregate;
	}

	public void addVmPower(VirtualMachinePowerState powerState) {
		vmPowerTally.addState(powerState);
	}

	public VirtualMachinePowerStateTally getVmPowerTally() {
		return vmPowerTally;
	}

	/**
	 * Memory, advanced memory and CPU are added into the existing objects, so repeated calls keep
	 * accumulating. The disk and network totals are rebuilt on each call and replace the
	 * aggregate's values.
	 */
	public void addAllVmMetrics(Collection<AccumulatingResourcePoolChildPerformance> vmPerformances) {
		RunningTotal diskTotal = new RunningTotal();
		RunningTotal networkTotal = new RunningTotal();
		for (AccumulatingResourcePoolChildPerformance vmPerformance : vmPerformances) {
			diskTotal.addToTotal(vmPerformance.getDiskUsage());
			networkTotal.addToTotal(vmPerformance.getNetworkUsage());
			memory.add(vmPerformance.getMemory());
			advancedMemory.add(vmPerformance.getAdvancedMemory());
			addNullableVmCpu(vmPerformance.getCpu());
		}
		aggregate.setDiskUsage(diskTotal.getTotalValueAsLong());
		aggregate.setNetworkUsage(networkTotal.getTotalValueAsLong());
	}

	/**
	 * Null child CPU is skipped. For example, with three children where one CPU is null, the
	 * result is the sum of the other two.
	 */
	protected void addNullableVmCpu(VmwarePerformanceVirtualMachineCpu childVmCpu) {
		if (childVmCpu != null) {
			if (cpu == null)
				cpu = new VmwarePerformanceVirtualMachineCpu();
			cpu.add(childVmCpu);
		}
	}

	public VmwarePerformanceEntitlement getEntitlement() {
		return entitlement;
	}

	public void setEntitlement(VmwarePerformanceEntitlement entitlement) {
		this.entitlement = entitlement;
	}

	public VmwarePerformanceMemory getMemory() {
		return memory;
	}

	public VmwarePerformanceAdvancedMemory getAdvancedMemory() {
		return advancedMemory;
	}

	public VmwarePerformanceVirtualMachineCpu getCpu() {
		return cpu;
	}

}
