/*
 * Fetches per-instance CPU metrics for a set of virtual machines in parallel. A task is built only
 * for VMs that report as powered on. Each task fills a VmwarePerformanceVirtualMachineCpu through
 * an AllInstancesEsxMetricPopulator, and MultiThreadedExecutor runs them all. Every task shares
 * the EsxCommunicator given to the constructor.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class VirtualMachineVcpuPerformanceCollector {
	
	private final EsxCommunicator communicator;
	
	public VirtualMachineVcpuPerformanceCollector(EsxCommunicator communicator) {
		this.communicator = communicator;
	}
	
	/**
	 * Because powered-off VMs are skipped, the returned collection can be smaller than the input.
	 * An input with no powered-on VMs yields no tasks.
	 */
	public Collection<VmwarePerformanceVirtualMachineCpu> retrievePerformance(
			Collection<VirtualMachine> vms) {
		MultiThreadedExecutor<VmwarePerformanceVirtualMachineCpu> multiExecutor = new MultiThreadedExecutor<VmwarePerformanceVirtualMachineCpu>();
		Collection<Callable<VmwarePerformanceVirtualMachineCpu>> tasks = new ArrayList<Callable<VmwarePerformanceVirtualMachineCpu>>();
		
		for (VirtualMachine vm : vms) {
			// This filter uses isPoweredOn, whereas VirtualMachinePerformanceRetrievingTask
			// compares getPowerState with On.
			if (vm.isPoweredOn()) {
				Callable<VmwarePerformanceVirtualMachineCpu> task = createRetrievingTask(communicator, vm);
				tasks.add(task);
			}
		}
		
		return multiExecutor.runAll(tasks);
	}

	/**
	 * The parameters are final so the anonymous Callable can capture them. Each task therefore
	 * keeps its own VM, and the VM's reference is read only when the task runs.
	 */
	private Callable<VmwarePerformanceVirtualMachineCpu> createRetrievingTask(final EsxCommunicator communicator, final VirtualMachine vm) {
		Callable<VmwarePerformanceVirtualMachineCpu> task = new Callable<VmwarePerformanceVirtualMachineCpu>() {

			@Override
			public VmwarePerformanceVirtualMachineCpu call()
					throws Exception {
				VmwarePerformanceVirtualMachineCpu vmCpu = new VmwarePerformanceVirtualMachineCpu();
				populateWithIndividualInstances(vmCpu, new VirtualMachineCpuMetaData());
				return vmCpu;
			}
			
			private void populateWithIndividualInstances(VmwarePerformanceVirtualMachineCpu vmCpu,
					VmwarePropertyMetaData metaData) {
				ManagedObjectReference mor = vm.getMOR();
				// A new populator is built on each call, so tasks running at the same time do not
				// share a populator instance.
				AllInstancesEsxMetricPopulator allInstancesPopulator = new AllInstancesEsxMetricPopulator(communicator);
				allInstancesPopulator.populate(vmCpu, mor, metaData);
			}
			
		};
		return task;
	}

}
