/*
 * Retrieves advanced performance for many virtual machines in parallel by wrapping each one in a
 * retrieving task that shares a single communicator.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class VirtualMachineAdvancedPerformanceCollector {
    private final EsxCommunicator communicator;

    public VirtualMachineAdvancedPerformanceCollector(EsxCommunicator communicator) {
	this.communicator = communicator;
    }

    public Collection<VirtualMachineAdvancedPerformance> retrievePerformance(Collection<VirtualMachine> vms) {
	MultiThreadedExecutor<VirtualMachineAdvancedPerformance> multiExecutor = new MultiThreadedExecutor<VirtualMachineAdvancedPerformance>();
	Collection<Callable<VirtualMachineAdvancedPerformance>> tasks = new ArrayList<Callable<VirtualMachineAdvancedPerformance>>();
	// One task per VM; each builds its own ranged collector, and an empty input produces no tasks.
	for (VirtualMachine vm : vms) {
	    VirtualMachineAdvancedPerformanceRetrievingTask task = new VirtualMachineAdvancedPerformanceRetrievingTask(
		    communicator, vm);
	    tasks.add(task);
	}
	// runAll executes the tasks through MultiThreadedExecutor and returns their results as one
	// collection.
	return multiExecutor.runAll(tasks);
    }
}
