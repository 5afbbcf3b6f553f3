/*
 * Gathers every performance group collected for one virtual machine, along with its power state.
 * VirtualMachinePerformanceRetrievingTask creates it, always sets the power state, and calls the
 * metric setters only when the VM is powered on. For any other state, the aggregate, memory,
 * advanced memory, CPU, entitlement, disk rate and network rate stay null, so readers must handle
 * nulls.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

public class VirtualMachinePerformance {

    /**
     * Fixed at construction and never null-checked here; it identifies which VM the metric groups
     * belong to.
     */
    private final VirtualMachine virtualMachine;
    private VmwarePerformanceAggregate aggreagate;
    private VirtualMachinePowerState powerState;
    private VmwarePerformanceMemory memory;
    private VmwarePerformanceAdvancedMemory advancedMemory;
    private VmwarePerformanceVirtualMachineCpu cpu;
    private VmwarePerformanceEntitlement entitlement;
    private VmwareDiskRate diskRate;
    private VmwareNetworkRate networkRate;

    public VirtualMachinePerformance(VirtualMachine vm) {
        virtualMachine = vm;
    }

    public VirtualMachine getVirtualMachine() {
        return virtualMachine;
    }

    public VmwarePerformanceAggregate getAggregate() {
        return aggreagate;
    }

    public void setAggreagate(VmwarePerformanceAggregate aggreagate) {
        this.aggreagate = aggreagate;
    }

    /**
     * Builds a new tally holding just this VM's state, so per-VM tallies can be summed with
     * addTally. For example, a VM that is On gives poweredOn=1, poweredOff=0, suspended=0. The
     * switch in addState needs powerState to be set, because a switch on a null enum throws
     * NullPointerException.
     */
    public VirtualMachinePowerStateTally getPowerStateCount() {
        VirtualMachinePowerStateTally vmPowerStateCount = new VirtualMachinePowerStateTally();
        vmPowerStateCount.addState(powerState);
        return vmPowerStateCount;
    }

    public VirtualMachinePowerState getPowerState() {
        return powerState;
    }

    public void setPowerState(VirtualMachinePowerState powerState) {
        this.powerState = powerState;
    }

    public VmwarePerformanceMemory getMemory() {
        return memory;
    }

    public void setMemory(VmwarePerformanceMemory memory) {
        this.memory = memory;
    }

    public VmwarePerformanceAdvancedMemory getAdvancedMemory() {
        return advancedMemory;
    }

    public void setAdvancedMemory(VmwarePerformanceAdvancedMemory advancedMemory) {
        this.advancedMemory = advancedMemory;
    }

    public VmwarePerformanceVirtualMachineCpu getCpu() {
        return cpu;
    }

    public void setCpu(VmwarePerformanceVirtualMachineCpu cpu) {
        this.cpu = cpu;
    }

    public VmwarePerformanceEntitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(VmwarePerformanceEntitlement entitlement) {
        this.entitlement = entitlement;
    }

    public void setDiskRate(VmwareDiskRate diskRate) {
        this.diskRate = diskRate;
    }

    public void setNetworkRate(VmwareNetworkRate networkRate) {
        this.networkRate = networkRate;
    }

    public VmwareDiskRate getDiskRate() {
        return diskRate;
    }

    public VmwareNetworkRate getNetworkRate() {
        return networkRate;
    }

}
