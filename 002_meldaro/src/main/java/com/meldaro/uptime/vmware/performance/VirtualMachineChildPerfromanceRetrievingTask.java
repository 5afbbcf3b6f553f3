/*
 * Callable that gathers one virtual machine's performance as a child for resource-pool
 * accumulation. When the VM is powered on, call makes four populate passes against the VM's
 * managed object reference, each with its own metadata. It then copies memory, advanced memory,
 * disk usage, network usage and CPU into a fresh child.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.concurrent.Callable;

public class VirtualMachineChildPerfromanceRetrievingTask implements Callable<AccumulatingResourcePoolChildPerformance> {
    private final EsxMetricPopulator metricPopulator;
    private final VirtualMachine vm;

    public VirtualMachineChildPerfromanceRetrievingTask(EsxMetricPopulator metricPopulator, VirtualMachine vm) {
	this.metricPopulator = metricPopulator;
	this.vm = vm;
    }

    @Override
    public AccumulatingResourcePoolChildPerformance call() throws Exception {
	// A VM that is not on yields an empty child with no virtual machine set and no populate calls.
	if (vm.getPowerState() != VirtualMachinePowerState.On) {
	    return new AccumulatingResourcePoolChildPerformance();
	}
	VmwarePerformanceMemory vmMemory = retrieveMemory();
	VmwarePerformanceAdvancedMemory vmAdvancedMemory = retrieveAdvancedMemory();
	VmwarePerformanceAggregate vmAggregate = retrieveAggregate();
	VmwarePerformanceVirtualMachineCpu vmCpu = retrieveCpu();
	AccumulatingResourcePoolChildPerformance childPerformance = new AccumulatingResourcePoolChildPerformance();
	childPerformance.setVirtualMachine(vm);
	childPerformance.setMemory(vmMemory);
	childPerformance.setAdvancedMemory(vmAdvancedMemory);
	// Only disk and network usage are taken from the aggregate; its CPU and memory figures are
	// dropped.
	childPerformance.setDiskUsage(vmAggregate.getDiskUsage());
	childPerformance.setNetworkUsage(vmAggregate.getNetworkUsage());
	childPerformance.setCpu(vmCpu);
	return childPerformance;
    }

    /**
     * Each helper populates a fresh object, so the passes share no state.
     */
    private VmwarePerformanceMemory retrieveMemory() {
	VmwarePerformanceMemory memory = new VmwarePerformanceMemory();
	metricPopulator.populate(memory, vm.getMOR(), new VmwareObjectMemoryMetaData());
	return memory;
    }

    private VmwarePerformanceAdvancedMemory retrieveAdvancedMemory() {
	VmwarePerformanceAdvancedMemory advancedMemory = new VmwarePerformanceAdvancedMemory();
	metricPopulator.populate(advancedMemory, vm.getMOR(), new VirtualMachineAdvancedMemoryMetaData());
	return advancedMemory;
    }

    private VmwarePerformanceAggregate retrieveAggregate() {
	VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();
	metricPopulator.populate(aggregate, vm.getMOR(), new VirtualMachineAggregateMetaData());
	return aggregate;
    }

    private VmwarePerformanceVirtualMachineCpu retrieveCpu() {
	VmwarePerformanceVirtualMachineCpu cpu = new VmwarePerformanceVirtualMachineCpu();
	metricPopulator.populate(cpu, vm.getMOR(), new VirtualMachineCpuMetaData());
	// A sample missing ready or wait is discarded whole. For example, ready 120 with wait null
	// gives a null CPU, so the child never carries partial CPU data.
	if (cpu.getReady() == null || cpu.getWait() == null)
	    cpu = null;
	return cpu;
    }
}
