/*
 * Builds one performance record for each licensed resource pool and each licensed virtual app in a
 * vCenter inventory. It first gathers the virtual machines found under any of those pools or apps.
 * It fetches each machine's metrics as a separate task through a MultiThreadedExecutor and indexes
 * the results by machine. It then walks the pools and apps, fetching each one's own aggregate and
 * entitlement metrics, counting the power state of every descendant machine, and passing the
 * matching per-machine results to the record to be summed. The VM map must be complete before any
 * pool is visited, because every pool reads from it.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

public class ResourcePoolPerformanceCollector {

    private final VirtualCenterInventory inventory;
    private final EsxMetricPopulator metricPopulator;

    public ResourcePoolPerformanceCollector(VirtualCenter virtualCenter) {
        EsxCommunicator communicator = virtualCenter.getCommunicator();

        this.inventory = virtualCenter.getInventory();
        // One populator, built on the center's communicator, is handed to every per-VM task and
        // also serves the pool-level aggregate and entitlement queries.
        this.metricPopulator = new AllInstancesEsxMetricPopulator(communicator);
    }

    /**
     * Machine metrics are fetched once, up front, and reused by every pool or app that contains
     * the machine, so nesting does not cause repeat fetches. Pools are added before virtual apps,
     * so pool records come first in the returned list. An inventory with no licensed pools or apps
     * yields an empty list.
     */
    public Collection<ResourcePoolPerformance> retrieveMetrics() {
        Collection<ResourcePoolPerformance> allPooledPerformance = new ArrayList<ResourcePoolPerformance>();
        Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> allVmPerformances = getAllVmPerformances();

        addResourcePools(allPooledPerformance, allVmPerformances);
        addVirtualApps(allPooledPerformance, allVmPerformances);

        return allPooledPerformance;
    }

    private Collection<VirtualMachine> getAllDescendantVirtualMachines() {
        Collection<ResourcePool> resourcePools = inventory.getLicensedObjects(ResourcePool.class);
        Collection<VirtualApp> virtualApps = inventory.getLicensedObjects(VirtualApp.class);

        return getDescendantVirtualMachines(resourcePools, virtualApps);
    }

    private Collection<VirtualMachine> getDescendantVirtualMachines(Collection<ResourcePool> resourcePools,
                                                                    Collection<VirtualApp> virtualApps) {
        // A set is used because a machine can be reachable from several roots. For example, a VM
        // in a child pool is a descendant of both the child and its parent. With the set, such a
        // machine is queued as one task, not two.
        Collection<VirtualMachine> result = new HashSet<VirtualMachine>();

        for (ResourcePool resourcePool : resourcePools) {
            result.addAll(resourcePool.getDescendantsOfType(VirtualMachine.class));
        }
        for (VirtualApp virtualApp : virtualApps) {
            result.addAll(virtualApp.getDescendantsOfType(VirtualMachine.class));
        }

        return result;
    }

    private void addVirtualApps(Collection<ResourcePoolPerformance> allPooledPerformance,
                                Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> descendantVmPerfs) {
        addPooledObjectPerformance(allPooledPerformance, inventory.getLicensedObjects(VirtualApp.class), descendantVmPerfs);
    }

    private void addResourcePools(Collection<ResourcePoolPerformance> allPooledPerformance,
                                  Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> descendantVmPerfs) {

        addPooledObjectPerformance(allPooledPerformance, inventory.getLicensedObjects(ResourcePool.class), descendantVmPerfs);
    }

    private <T extends VmwareObject> void addPooledObjectPerformance(Collection<ResourcePoolPerformance> allPooledPerformance,
                                                                     Collection<T> collection,
                                                                     Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> descendantVmPerfs) {

        // Each pool or app costs two populate calls, aggregate then entitlement, made on the
        // calling thread. A record is added even when the pool has no descendant machines.
        for (T pool : collection) {
            ResourcePoolPerformance performance = retrievePerformance(pool);
            Collection<VirtualMachine> vms = pool.getDescendantsOfType(VirtualMachine.class);

            // Power states are counted for every descendant machine, including machines that have
            // no entry in the metrics map.
            addVmPowerStates(performance, vms);
            addSummedUpMetricsFromVms(performance, vms, descendantVmPerfs);

            allPooledPerformance.add(performance);
        }
    }

    private void addSummedUpMetricsFromVms(ResourcePoolPerformance performance,
                                           Collection<VirtualMachine> childVms,
                                           Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> allVmPerfs) {

        Collection<AccumulatingResourcePoolChildPerformance> childVmPerformance = extractVirtualMachinePerformances(childVms, allVmPerfs);
        performance.addAllVmMetrics(childVmPerformance);
    }

    private Collection<AccumulatingResourcePoolChildPerformance> extractVirtualMachinePerformances(
            Collection<VirtualMachine> vms, Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> allVmPerfs) {

        Collection<AccumulatingResourcePoolChildPerformance> result = new ArrayList<AccumulatingResourcePoolChildPerformance>();

        for (VirtualMachine virtualMachine : vms) {
            // A machine with no entry in the map is skipped. The pool's sums therefore cover only
            // machines that produced a result.
            AccumulatingResourcePoolChildPerformance perf = allVmPerfs.get(virtualMachine);
            if (perf != null) {
                result.add(perf);
            }
        }

        return result;
    }

    private void addVmPowerStates(ResourcePoolPerformance performance, Collection<VirtualMachine> vms) {
        for (VirtualMachine virtualMachine : vms) {
            performance.addVmPower(virtualMachine.getPowerState());
        }
    }

    private Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> getAllVmPerformances() {
        MultiThreadedExecutor<AccumulatingResourcePoolChildPerformance> multiExecutor =
                new MultiThreadedExecutor<AccumulatingResourcePoolChildPerformance>();
        // Results come back as a collection, not in task order, so they are rekeyed by the machine
        // each result names.
        Collection<AccumulatingResourcePoolChildPerformance> allPerfs =
                multiExecutor.runAll(getAllVirtualMachinePerfTasks());

        return createMap(allPerfs);
    }

    private Collection<Callable<AccumulatingResourcePoolChildPerformance>> getAllVirtualMachinePerfTasks() {
        Collection<Callable<AccumulatingResourcePoolChildPerformance>> tasks = new ArrayList<Callable<AccumulatingResourcePoolChildPerformance>>();

        for (VirtualMachine vm : getAllDescendantVirtualMachines()) {
            VirtualMachineChildPerfromanceRetrievingTask task =
                    new VirtualMachineChildPerfromanceRetrievingTask(metricPopulator, vm);
            tasks.add(task);
        }

        return tasks;
    }

    private Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> createMap(
            Collection<AccumulatingResourcePoolChildPerformance> descendantVmPerfs) {

        Map<VirtualMachine, AccumulatingResourcePoolChildPerformance> result =
                new HashMap<VirtualMachine, AccumulatingResourcePoolChildPerformance>();

        for (AccumulatingResourcePoolChildPerformance perf : descendantVmPerfs) {
            // If two results named the same machine, the later one would replace the earlier.
            // Because the machines were collected into a set, each machine normally has one task.
            result.put(perf.getVirtualMachine(), perf);
        }

        return result;
    }

    private ResourcePoolPerformance retrievePerformance(VmwareObject pooledObject) {
        ResourcePoolPerformance performance = new ResourcePoolPerformance(pooledObject);

        // Aggregate and entitlement are filled by separate populate calls, each driven by its own
        // metadata, on the pooled object's MOR.
        performance.setAggregate(retrieveAggregate(pooledObject));
        performance.setEntitlement(retrieveEntitlement(pooledObject));

        return performance;
    }

    private VmwarePerformanceEntitlement retrieveEntitlement(VmwareObject pooledObject) {
        VmwarePerformanceEntitlement entitlement = new VmwarePerformanceEntitlement();
        metricPopulator.populate(entitlement, pooledObject.getMOR(), new VmwarePerformanceEntitlementMetaData());
        return entitlement;
    }

    private VmwarePerformanceAggregate retrieveAggregate(VmwareObject pooledObject) {
        VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();
        metricPopulator.populate(aggregate, pooledObject.getMOR(), new ResourcePoolAggregateMetaData());
        return aggregate;
    }

}
