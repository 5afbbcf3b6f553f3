/*
 * Assembles one host's performance record. The power state is always recorded. A host that is not
 * connected and powered on gets nothing more. Otherwise aggregate, memory and advanced memory are
 * fetched with the aggregate-only populator, and disk and network rates with the populator that
 * builds aggregates from instances. The record then gets a power tally of the host's licensed VMs
 * and their summed vCPU wait and ready. A failure in any one populated part is logged, and that
 * part is set to null, so the rest of the record is still built.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LicensedVirtualMachinesByHostSystemLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

import java.util.Collection;

public class SlimHostSystemPerformanceCollector {

    protected final HostSystem hostSystem;
    protected final EsxCommunicator communicator;
    private final AggregateOnlyEsxMetricPopulator aggregateInstancePopulator;
    private final AggregateFromInstancesEsxMetricPopulator aggregateFromInstancesPopulator;


    public SlimHostSystemPerformanceCollector(EsxCommunicator communicator, HostSystem hostSystem) {
        this.communicator = communicator;
        this.hostSystem = hostSystem;
        this.aggregateInstancePopulator = new AggregateOnlyEsxMetricPopulator(communicator);
        aggregateFromInstancesPopulator = new AggregateFromInstancesEsxMetricPopulator(communicator);
    }

    public HostSystemPerformance retrievePerformanceData() {
        HostSystemPerformance performance = new HostSystemPerformance(hostSystem);

        // Power state comes first and sits outside any try block, so an exception from the host
        // configuration escapes this method. A host that is disconnected or off still reports its
        // state.
        addPowerState(performance);

        if (!hostSystem.isConnectedAndPoweredOn()) {
            return performance;
        }

        addAggregate(performance);
        addMemory(performance);
        addDiskRate(performance);
        addNetworkRate(performance);
        addVirtualMachinePowerTally(performance);
        addVirtualMachineCpuPercentTimes(performance);

        return performance;
    }

    private void addVirtualMachineCpuPercentTimes(HostSystemPerformance performance) {
        VirtualMachineVcpuPerformanceCollector collector = new VirtualMachineVcpuPerformanceCollector(communicator);
        // getLicensedVms runs a new loader on each call. It is invoked here and again for the
        // power tally, so the VM list is loaded twice per record.
        Collection<VirtualMachine> allLicensedVms = getLicensedVms();

        VmwarePerformanceVirtualMachineCpu aggregatedVmCpu = new VmwarePerformanceVirtualMachineCpu();
        Collection<VmwarePerformanceVirtualMachineCpu> allVmPerformance = collector.retrievePerformance(allLicensedVms);

        // Each VM's CPU sample is added into one accumulator object, giving host-wide totals.
        for (VmwarePerformanceVirtualMachineCpu singleVmCpu : allVmPerformance) {
            aggregatedVmCpu.add(singleVmCpu);
        }

        // If wait or ready is still null after accumulation, the averaged VM CPU field is left
        // unset.
        if ((aggregatedVmCpu.getWait() != null) && (aggregatedVmCpu.getReady() != null)) {
            performance.setAveragedVmCpu(aggregatedVmCpu);
        }
    }

    private void addAggregate(HostSystemPerformance performance) {
        VmwarePerformanceAggregate aggregate = retrieveAggregate();
        performance.setAggregate(aggregate);
    }

    private VmwarePerformanceAggregate retrieveAggregate() {
        // The string label is used only in the error log line if populating fails.
        return populateObject(new VmwarePerformanceAggregate(), new HostSystemAggregateMetaData(), "aggregate");
    }

    private void addPowerState(HostSystemPerformance performance) {
        HostSystemPowerStateTally powerStateSample = new HostSystemPowerStateTally();

        HostSystemPowerState powerState = getLatestPowerState(hostSystem);
        powerStateSample.add(powerState);

        performance.setPowerStateCounts(powerStateSample);
    }

    private HostSystemPowerState getLatestPowerState(HostSystem hostSystem) {
        HostSystemConfiguration configuration = hostSystem.getConfiguration();
        return configuration.getPowerState();
    }

    private void addMemory(HostSystemPerformance performance) {
        performance.setMemory(retrieveMemory());
        performance.setAdvancedMemory(retrieveAdvancedMemory());
    }

    private VmwarePerformanceMemory retrieveMemory() {
        return populateObject(new VmwarePerformanceMemory(), new VmwareObjectMemoryMetaData(), "memory");
    }

    private VmwarePerformanceAdvancedMemory retrieveAdvancedMemory() {
        return populateObject(new VmwarePerformanceAdvancedMemory(), new HostSystemAdvancedMemoryMetaData(), "advanced memory");
    }

    private void addDiskRate(HostSystemPerformance performance) {
        VmwareDiskRate diskRate = populateAggregateFromInstances(new VmwareDiskRate(), new VmwareDiskRateMetaData(), "disk rate");
        performance.setDiskRate(diskRate);
    }

    private void addNetworkRate(HostSystemPerformance performance) {
        VmwareNetworkRate networkRate = populateAggregateFromInstances(new VmwareNetworkRate(), new VmwareNetworkRateMetaData(), "network rate");
        performance.setNetworkRate(networkRate);
    }

    private void addVirtualMachinePowerTally(HostSystemPerformance performance) {
        VirtualMachinePowerStateTally tally = new VirtualMachinePowerStateTally();

        for (VirtualMachine virtualMachine : getLicensedVms()) {
            tally.addState(virtualMachine.getPowerState());
        }
        performance.setVmPowerTally(tally);
    }

    private <T extends VmwarePerformanceSampleChild> T populateAggregateFromInstances(T objectToPopulate, VmwarePropertyMetaData metadata, String metricType) {
        try {
            aggregateFromInstancesPopulator.populate(objectToPopulate, hostSystem.getMOR(), metadata);
            return objectToPopulate;
        } catch (Exception e) {
            logException(metricType, e);
            return null;
        }
    }

    private <T extends VmwarePerformanceSampleChild> T populateObject(T objectToPopulate, VmwarePropertyMetaData metadata, String metricType) {
        try {
            aggregateInstancePopulator.populate(objectToPopulate, hostSystem.getMOR(), metadata);
            return objectToPopulate;
        } catch (Exception e) {
            logException(metricType, e);
            return null;
        }
    }

    private void logException(String metricType, Exception e) {
        StackLogger.error(this, e, "problems retrieving %s metrics for %s, %s", metricType, hostSystem.getDisplayName(), e.getMessage());
    }

    protected Collection<VirtualMachine> getLicensedVms() {
        LicensedVirtualMachinesByHostSystemLoader loader = new LicensedVirtualMachinesByHostSystemLoader();
        loader.setHostSystem(hostSystem);
        // The loader's result is cast through a raw Collection to the VM collection type.
        return (Collection) loader.load();
    }

}
