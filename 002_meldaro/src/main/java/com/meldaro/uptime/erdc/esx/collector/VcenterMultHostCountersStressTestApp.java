/*
 * Repeatedly pulls per-virtual-machine performance data through a virtual center to put load on
 * the metric retrieval path. run loads the first configured virtual center, rescans its inventory
 * once, then performs 10000 iterations. Each iteration opens a new EsxCommunicator session, builds
 * one VirtualMachineChildPerfromanceRetrievingTask per licensed virtual machine sharing a single
 * AllInstancesEsxMetricPopulator, and hands them all to a MultiThreadedExecutor, printing progress
 * to standard error.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterListLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.performance.AccumulatingResourcePoolChildPerformance;
import com.meldaro.uptime.vmware.performance.AllInstancesEsxMetricPopulator;
import com.meldaro.uptime.vmware.performance.EsxMetricPopulator;
import com.meldaro.uptime.vmware.performance.VirtualMachineChildPerfromanceRetrievingTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class VcenterMultHostCountersStressTestApp {
    private static final String username = "USERNAME"; 
    private static final String password = "PASSWORD";
    private static final String hostname = "vcenter-host.example";
    /**
     * Any exception from run is printed and ends the program, so one failed iteration stops all
     * remaining ones.
     */
    public static void main(String[] args) {
        VcenterMultHostCountersStressTestApp stressTest = new VcenterMultHostCountersStressTestApp();
        try {
            stressTest.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void run() throws Exception {
        VirtualCenter vc = getVc();
        // Rescanned once before the loop; later iterations do not rescan.
        vc.rescanInventory();
        for (int i = 0; i < 10000; i++) {
            System.err.println("running test iteration# " + i);
            testRetrieveDeepMetricsFromVms(vc);
        }
    }

    private void testRetrieveDeepMetricsFromVms(VirtualCenter vc) throws Exception {
        EsxCommunicator comm = new EsxCommunicator();
        // A fresh communicator and session are created on each iteration rather than reused across
        // the loop.
        comm.setParameters(new EsxErdcParameters(hostname, username, password));
        comm.openSession();
        // Every task in this iteration shares this one populator, built from this iteration's
        // communicator.
        EsxMetricPopulator metricPopulator = new AllInstancesEsxMetricPopulator(comm);
        Collection<VirtualMachine> vms = vc.getLicensedDescendantsOfType(VirtualMachine.class);
        MultiThreadedExecutor<AccumulatingResourcePoolChildPerformance> multiExecutor = new MultiThreadedExecutor<AccumulatingResourcePoolChildPerformance>();
        Collection<Callable<AccumulatingResourcePoolChildPerformance>> tasks = new ArrayList<Callable<AccumulatingResourcePoolChildPerformance>>();
        
        System.err.println("VM count: " + vms.size());
        
        for (VirtualMachine vm : vms) {
            tasks.add(createTask(metricPopulator, vm));
        }
        // The sample count printed here can be read against the VM count printed above.
        Collection<AccumulatingResourcePoolChildPerformance> runAll = multiExecutor.runAll(tasks);
        System.err.println("done!!! with " + runAll.size() + " samples");
    }

    private VirtualMachineChildPerfromanceRetrievingTask createTask(EsxMetricPopulator metricPopulator, VirtualMachine vm) {
        return new VirtualMachineChildPerfromanceRetrievingTask(metricPopulator, vm);
    }

    /**
     * Returns the first virtual center the loader yields, or null when the list is empty.
     */
    private VirtualCenter getVc() {
        VirtualCenterListLoader loader = new VirtualCenterListLoader();
        List<VirtualCenter> virtualCenters = loader.execute();
        Iterator iterator = virtualCenters.iterator();
        if (iterator.hasNext()) {
            VirtualCenter virtualCenter = (VirtualCenter) iterator.next();
            return virtualCenter;
        }
        return null;
    }
}
