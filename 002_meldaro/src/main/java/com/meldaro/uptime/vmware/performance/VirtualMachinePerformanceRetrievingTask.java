/*
 * Gathers the metrics for a single virtual machine as a Callable, so a collector can run many VMs
 * in parallel. call records the power state and, for a VM that is On, fills seven metric groups.
 * Each group gets a fresh holder, is populated against the VM's managed object reference using the
 * matching metadata, and is then attached to the result. Three populators decide how instance data
 * is read: aggregate only, every instance, or an aggregate derived from instances.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

import java.util.concurrent.Callable;

public class VirtualMachinePerformanceRetrievingTask implements Callable<VirtualMachinePerformance> {

    private final VirtualMachine vm;
    /**
     * Created once per task around the same communicator and reused by each group that takes the
     * same retrieval style.
     */
    private final AggregateOnlyEsxMetricPopulator aggreagteInstancePopulator;
    private final AllInstancesEsxMetricPopulator allInstancesPopulator;
    private final AggregateFromInstancesEsxMetricPopulator aggregateFromInstancesPopulator;

    public VirtualMachinePerformanceRetrievingTask(EsxCommunicator communicator, VirtualMachine vm) {
        this.vm = vm;
        aggreagteInstancePopulator = new AggregateOnlyEsxMetricPopulator(communicator);
        allInstancesPopulator = new AllInstancesEsxMetricPopulator(communicator);
        aggregateFromInstancesPopulator = new AggregateFromInstancesEsxMetricPopulator(communicator);
    }

    /**
     * Reads the power state from the VM object and makes no query of its own. Metrics are fetched
     * only when the state equals On; any other state returns a result with every metric group left
     * null.
     */
    @Override
    public VirtualMachinePerformance call() throws Exception {
        VirtualMachinePerformance result = new VirtualMachinePerformance(vm);
        result.setPowerState(vm.getPowerState());
        if (vm.getPowerState() == VirtualMachinePowerState.On) {
            populateMetrics(result);
        }
        return result;
    }

    /**
     * Each step builds its own holder and result field, and no step reads what an earlier one
     * produced. Any exception a populator throws leaves the call before the remaining groups are
     * set.
     */
    private void populateMetrics(VirtualMachinePerformance result) {
        retrieveAggregate(result);
        retrieveMemory(result);
        retrieveAdvancedMemory(result);
        retrieveCpu(result);
        retrieveEntitlement(result);
        retrieveDiskRate(result);
        retrieveNetworkRate(result);
    }

    private void retrieveNetworkRate(VirtualMachinePerformance result) {
        VmwareNetworkRate networkRate = new VmwareNetworkRate();
        populateAggregateFromInstances(networkRate, new VmwareNetworkRateMetaData());
        result.setNetworkRate(networkRate);
    }

    private void retrieveDiskRate(VirtualMachinePerformance result) {
        VmwareDiskRate diskRate = new VmwareDiskRate();
        populateAggregateFromInstances(diskRate, new VmwareDiskRateMetaData());
        result.setDiskRate(diskRate);
    }

    private void retrieveEntitlement(VirtualMachinePerformance result) {
        VmwarePerformanceEntitlement entitlement = new VmwarePerformanceEntitlement();
        populateAggregate(entitlement, new VmwarePerformanceEntitlementMetaData());
        result.setEntitlement(entitlement);
    }

    private void retrieveCpu(VirtualMachinePerformance result) {
        VmwarePerformanceVirtualMachineCpu vmCpu = new VmwarePerformanceVirtualMachineCpu();
        populateWithIndividualInstances(vmCpu, new VirtualMachineCpuMetaData());
        result.setCpu(vmCpu);
    }

    private void retrieveAdvancedMemory(VirtualMachinePerformance result) {
        VmwarePerformanceAdvancedMemory advancedMemory = new VmwarePerformanceAdvancedMemory();
        populateAggregate(advancedMemory, new VirtualMachineAdvancedMemoryMetaData());
        result.setAdvancedMemory(advancedMemory);
    }

    private void retrieveMemory(VirtualMachinePerformance result) {
        VmwarePerformanceMemory memory = new VmwarePerformanceMemory();
        populateAggregate(memory, new VmwareObjectMemoryMetaData());
        result.setMemory(memory);
    }

    private void retrieveAggregate(VirtualMachinePerformance result) {
        VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();
        populateAggregate(aggregate, new VirtualMachineAggregateMetaData());
        result.setAggreagate(aggregate);
    }

    /**
     * CPU is the one group that keeps per-instance data, so it goes through the all-instances
     * populator rather than an aggregate one.
     */
    private void populateWithIndividualInstances(VmwarePerformanceVirtualMachineCpu vmCpu,
                                                 VmwarePropertyMetaData metaData) {
        allInstancesPopulator.populate(vmCpu, vm.getMOR(), metaData);
    }

    /**
     * Used for aggregate, memory, advanced memory and entitlement, which read only the VM-level
     * aggregate values.
     */
    private <T extends VmwarePerformanceSampleChild> void populateAggregate(T performanceToFill,
                                                                            VmwarePropertyMetaData metaData) {
        aggreagteInstancePopulator.populate(performanceToFill, vm.getMOR(), metaData);
    }

    /**
     * Used for disk and network rate, where the populator derives one VM-level figure from the
     * per-instance data.
     */
    private <T extends VmwarePerformanceSampleChild> void populateAggregateFromInstances(T performanceToFill,
                                                                                        VmwarePropertyMetaData propertyMetaData) {
        aggregateFromInstancesPopulator.populate(performanceToFill, vm.getMOR(), propertyMetaData);
    }

}
