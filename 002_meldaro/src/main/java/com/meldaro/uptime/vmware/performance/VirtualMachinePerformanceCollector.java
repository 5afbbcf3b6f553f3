/*
 * Collects performance for many virtual machines at once by wrapping each VM in its own retrieving
 * task. It runs all the tasks through MultiThreadedExecutor. Every task shares the one
 * EsxCommunicator given to the constructor.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class VirtualMachinePerformanceCollector {

    private final EsxCommunicator communicator;

    public VirtualMachinePerformanceCollector(EsxCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Creates one task per VM whatever its power state; powered-off VMs still yield a result that
     * carries only their power state. An empty collection produces no tasks.
     */
    public Collection<VirtualMachinePerformance> retrievePerformance(
            Collection<VirtualMachine> vms) {
        MultiThreadedExecutor<VirtualMachinePerformance> multiExecutor = new MultiThreadedExecutor<VirtualMachinePerformance>();
        Collection<Callable<VirtualMachinePerformance>> tasks = new ArrayList<Callable<VirtualMachinePerformance>>();

        for (VirtualMachine vm : vms) {
            VirtualMachinePerformanceRetrievingTask task = new VirtualMachinePerformanceRetrievingTask(communicator, vm);
            tasks.add(task);
        }

        return multiExecutor.runAll(tasks);
    }

}
