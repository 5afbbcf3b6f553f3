/*
 * Callable that gathers advanced per-device performance for one virtual machine. call builds an
 * empty result and, only when the VM is powered on, fills it in three passes for vCPUs, network
 * interfaces and disks. Each pass asks the ranged collector for device instances using its own
 * metadata, drops aggregate instances, and converts the rest with the matching createFrom factory
 * before replacing the list on the result.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class VirtualMachineAdvancedPerformanceRetrievingTask implements Callable<VirtualMachineAdvancedPerformance> {
    private final VirtualMachine vm;
    private final VmwareDeepRangedMetricsCollector rangedCollector;

    public VirtualMachineAdvancedPerformanceRetrievingTask(EsxCommunicator communicator, VirtualMachine vm) {
	this.vm = vm;
	// Each task owns its collector, built on the communicator it shares with the other tasks.
	rangedCollector = new VmwareDeepRangedMetricsCollector(communicator);
    }

    @Override
    public VirtualMachineAdvancedPerformance call() throws Exception {

	VirtualMachineAdvancedPerformance result = new VirtualMachineAdvancedPerformance(vm);
	// Any other power state returns the result with its default empty lists and skips all three
	// collector requests.
	if (vm.getPowerState() == VirtualMachinePowerState.On) {
	    populateMetrics(result);
	}
	return result;
    }

    /**
     * The passes run one after another; nothing here catches exceptions, so a failure in any pass
     * ends call without a result.
     */
    private void populateMetrics(VirtualMachineAdvancedPerformance result) {
	addVcpu(result);
	addNetwork(result);
	addDisks(result);
    }

    private void addDisks(VirtualMachineAdvancedPerformance result) {
	Collection<VirtualMachineDiskIo> disks = new ArrayList<VirtualMachineDiskIo>();
	VmwarePropertyMetaData propertyMetaData = new VirtualMachineDiskIoMetaData();
	EsxDeviceInstanceCollection retrieveRangedMetrics = rangedCollector.retrieveRangedMetrics(vm, propertyMetaData);
	for (EsxDeviceInstance esxDeviceInstance : retrieveRangedMetrics) {
	    // Aggregate instances are skipped, so the list holds one entry per disk only.
	    if (esxDeviceInstance.isAggregate()) {
		continue;
	    }
	    VirtualMachineDiskIo diskPerformance = VirtualMachineDiskIo.createFrom(esxDeviceInstance);
	    disks.add(diskPerformance);
	}
	// This is set even when the list is empty, replacing the default list.
	result.setDisks(disks);
    }

    private void addNetwork(VirtualMachineAdvancedPerformance result) {
	Collection<VirtualMachineNicPerformance> interfaces = new ArrayList<VirtualMachineNicPerformance>();
	VmwarePropertyMetaData propertyMetaData = new VirtualMachineNicMetaData();
	EsxDeviceInstanceCollection retrieveRangedMetrics = rangedCollector.retrieveRangedMetrics(vm, propertyMetaData);
	for (EsxDeviceInstance esxDeviceInstance : retrieveRangedMetrics) {
	    // Same filtering as for disks: only individual interfaces are kept.
	    if (esxDeviceInstance.isAggregate()) {
		continue;
	    }
	    VirtualMachineNicPerformance interfacePerformance = VirtualMachineNicPerformance.createFrom(esxDeviceInstance);
	    interfaces.add(interfacePerformance);
	}
	result.setInterfaces(interfaces);
    }

    private void addVcpu(VirtualMachineAdvancedPerformance result) {
	Collection<VirtualMachineVcpuPerformance> vCpus = new ArrayList<VirtualMachineVcpuPerformance>();
	VmwarePropertyMetaData propertyMetaData = new VirtualMachineVcpuPerformanceMetaData();
	EsxDeviceInstanceCollection retrieveRangedMetrics = rangedCollector.retrieveRangedMetrics(vm, propertyMetaData);
	for (EsxDeviceInstance esxDeviceInstance : retrieveRangedMetrics) {
	    // Only per-vCPU instances are turned into samples.
	    if (esxDeviceInstance.isAggregate()) {
		continue;
	    }
	    VirtualMachineVcpuPerformance cpu = VirtualMachineVcpuPerformance.createFrom(esxDeviceInstance);
	    vCpus.add(cpu);
	}
	result.setvCpus(vCpus);
    }

}
