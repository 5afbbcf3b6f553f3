/*
 * Collects performance figures for one compute resource by adding host figures into per-metric
 * accumulator objects. addHostPerformance merges one host's aggregate IO, power tallies, memory,
 * rates and VM CPU into those fields. Power usage arrives separately through addHostPowerUsage.
 * getAggregate combines the summed host IO with the top-level resource pool CPU and memory, which
 * must be set on their own. Protected fields let subclasses add into the same accumulators.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VmwareObject;

@SuppressWarnings("all")
public class ComputeResourcePerformance {
    private final VmwareObject vmwareObject;
    /**
     * Grows only through addHostPerformance and is read only by getAggregate.
     */
    private final HostSystemNetworkAndDiskIo hostSystemNetworkAndDiskIo = new HostSystemNetworkAndDiskIo();
    /**
     * Null until setTopLevelResourcePoolCpuMem is called; getAggregate passes it on as it is.
     */
    private TopLevelResourcePoolCpuMem topLevelResourcePoolCpuMem;
    // TODO should the host tally data actually be put together with the host cpu/mem?
    protected final HostSystemPowerStateTally hostPowerStateTally = new HostSystemPowerStateTally();
    protected final VirtualMachinePowerStateTally vmPowerStateTally = new VirtualMachinePowerStateTally();
    protected final VmwarePerformanceMemory memory = new VmwarePerformanceMemory();
    protected final VmwarePerformanceAdvancedMemory advancedMemory = new VmwarePerformanceAdvancedMemory();
    protected final VmwareDiskRate diskRate = new VmwareDiskRate();
    protected final VmwareNetworkRate networkRate = new VmwareNetworkRate();
    protected VmwarePerformanceVirtualMachineCpu vmCpu = null;
    protected final PowerConsumption powerUsage = new PowerConsumption();
    private VmwarePerformanceEntitlement entitlement;

    public ComputeResourcePerformance(VmwareObject vmwareObject) {
        super();
        this.vmwareObject = vmwareObject;
    }

    /**
     * Builds a new aggregate on each call from the current sums, so hosts added later show up in
     * later calls. Subclasses may return a stored aggregate instead.
     */
    public VmwarePerformanceAggregate getAggregate() {
        return VmwarePerformanceAggregate.createFrom(hostSystemNetworkAndDiskIo, topLevelResourcePoolCpuMem);
    }

    public HostSystemPowerStateTally getHostPowerStateTally() {
        return hostPowerStateTally;
    }

    public VmwarePerformanceMemory getMemory() {
        return memory;
    }

    public VmwarePerformanceAdvancedMemory getAdvancedMemory() {
        return advancedMemory;
    }

    public VmwareDiskRate getDiskRate() {
        return diskRate;
    }

    public VmwareNetworkRate getNetworkRate() {
        return networkRate;
    }

    public PowerConsumption getPowerUsage() {
        return powerUsage;
    }

    /**
     * Values are added, not replaced, so passing the same host twice counts it twice. Power usage
     * is not merged here.
     */
    public void addHostPerformance(HostSystemPerformance childPerformance) {
        hostSystemNetworkAndDiskIo.add(childPerformance.getAggregate());
        hostPowerStateTally.addTally(childPerformance.getPowerStateCounts());
        memory.add(childPerformance.getMemory());
        advancedMemory.add(childPerformance.getAdvancedMemory());
        vmPowerStateTally.addTally(childPerformance.getVmPowerTally());
        diskRate.add(childPerformance.getDiskRate());
        networkRate.add(childPerformance.getNetworkRate());
        // The averaged VM CPU may be null, in which case vmCpu is left as it was.
        addNullableVmCpu(childPerformance.getAveragedVmCpu());
    }

    public void setTopLevelResourcePoolCpuMem(TopLevelResourcePoolCpuMem topLevelResourcePoolCpuMem) {
        this.topLevelResourcePoolCpuMem = topLevelResourcePoolCpuMem;
    }

    /**
     * Creates the accumulator on the first non-null input, so getVmCpu returns null when no child
     * reported VM CPU. For example, with children A (null) and B (non-null), vmCpu ends up holding
     * only B's values.
     */
    protected void addNullableVmCpu(VmwarePerformanceVirtualMachineCpu childVmCpu) {
        if (childVmCpu == null) {
            return;
        }
        if (vmCpu == null) {
            vmCpu = new VmwarePerformanceVirtualMachineCpu();
        }
        vmCpu.add(childVmCpu);
    }

    public VirtualMachinePowerStateTally getVmPowerStateTally() {
        return vmPowerStateTally;
    }

    public VmwarePerformanceVirtualMachineCpu getVmCpu() {
        return vmCpu;
    }

    public VmwareObject getVmwareObject() {
        return vmwareObject;
    }

    public void setEntitlement(VmwarePerformanceEntitlement entitlement) {
        this.entitlement = entitlement;
    }

    public VmwarePerformanceEntitlement getEntitlement() {
        return entitlement;
    }

    public void addHostPowerUsage(PowerConsumption hostPower) {
        this.powerUsage.add(hostPower);
    }
}
