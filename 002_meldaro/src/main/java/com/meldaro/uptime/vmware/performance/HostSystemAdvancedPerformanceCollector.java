/*
 * Fills a HostSystemAdvancedPerformance for one host in a fixed order: power, CPU, network, disk
 * I/O, advanced disk I/O, then the host's virtual machines. Power comes from the aggregate-only
 * populator. The four per-device groups all go through retrieveDeviceInstances, which asks the
 * ranged collector for one metric set and drops the aggregate instance, and then each group's
 * createFrom converts what remains. All helpers share the communicator given to the constructor.
 * Each metric group catches its own exception, so one failure does not stop the others; the
 * virtual machine step has no catch, so an exception there propagates out of
 * retrievePerformanceData.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LicensedVirtualMachinesByHostSystemLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects the advanced metrics of one host: power usage, per-CPU usage, per-NIC rates, per-disk
 * basic and advanced I/O, and the advanced metrics of its licensed virtual machines. A group that
 * fails is logged and left null, so the result reports it as missing.
 */
public class HostSystemAdvancedPerformanceCollector {

    /**
     * Kept so addVirtualMachineMetrics can build its VM collector over the same connection.
     */
    private final EsxCommunicator communicator;
    private final AggregateOnlyEsxMetricPopulator aggregatePopulator;
    private final VmwareDeepRangedMetricsCollector rangedCollector;

    public HostSystemAdvancedPerformanceCollector(EsxCommunicator communicator) {
        this.communicator = communicator;
        this.aggregatePopulator = new AggregateOnlyEsxMetricPopulator(communicator);
        this.rangedCollector = new VmwareDeepRangedMetricsCollector(communicator);
    }

    public HostSystemAdvancedPerformance retrievePerformanceData(HostSystem hostSystem) {
        HostSystemAdvancedPerformance performance = new HostSystemAdvancedPerformance(hostSystem);

        performance.setPowerUsage(retrievePowerUsage(hostSystem));
        performance.setCpus(retrieveCpus(hostSystem));
        performance.setNetworkInterfacePerformance(retrieveNetworkInterfaces(hostSystem));
        performance.setDiskIo(retrieveDiskIo(hostSystem));
        performance.setAdvancedDiskIo(retrieveAdvancedDiskIo(hostSystem));
        // Runs last and outside any try, so an exception from the loader or the VM collector
        // leaves this method without returning the host metrics gathered above.
        addVirtualMachineMetrics(performance, hostSystem);

        return performance;
    }

    private PowerConsumption retrievePowerUsage(HostSystem hostSystem) {
        try {
            PowerConsumption power = new PowerConsumption();
            // populate fills the object in place for the host's managed object reference; if it
            // throws, the partly filled object is discarded and null is returned.
            aggregatePopulator.populate(power, hostSystem.getMOR(), new HostSystemPowerWattsMetaData());
            return power;
        } catch (Exception e) {
            logException(hostSystem, "power usage", e);
            return null;
        }
    }

    private Collection<HostSystemCpuPerformance> retrieveCpus(HostSystem hostSystem) {
        try {
            Collection<HostSystemCpuPerformance> cpus = new ArrayList<HostSystemCpuPerformance>();
            // An exception here, even from createFrom on one instance, discards the whole CPU list
            // rather than only that entry.
            for (EsxDeviceInstance instance : retrieveDeviceInstances(hostSystem, new HostSystemCpuMetaData())) {
                cpus.add(HostSystemCpuPerformance.createFrom(instance));
            }
            return cpus;
        } catch (Exception e) {
            logException(hostSystem, "CPU", e);
            return null;
        }
    }

    private Collection<HostSystemNicPerformance> retrieveNetworkInterfaces(HostSystem hostSystem) {
        try {
            Collection<HostSystemNicPerformance> nics = new ArrayList<HostSystemNicPerformance>();
            for (EsxDeviceInstance instance : retrieveDeviceInstances(hostSystem, new HostSystemNicMetaData())) {
                nics.add(HostSystemNicPerformance.createFrom(instance));
            }
            return nics;
        } catch (Exception e) {
            logException(hostSystem, "network", e);
            return null;
        }
    }

    private Collection<HostSystemDiskIo> retrieveDiskIo(HostSystem hostSystem) {
        try {
            Collection<HostSystemDiskIo> disks = new ArrayList<HostSystemDiskIo>();
            for (EsxDeviceInstance instance : retrieveDeviceInstances(hostSystem, new HostSystemDiskIoMetaData())) {
                disks.add(HostSystemDiskIo.createFrom(instance));
            }
            return disks;
        } catch (Exception e) {
            logException(hostSystem, "disk I/O", e);
            return null;
        }
    }

    private Collection<HostSystemAdvancedDiskIo> retrieveAdvancedDiskIo(HostSystem hostSystem) {
        try {
            Collection<HostSystemAdvancedDiskIo> disks = new ArrayList<HostSystemAdvancedDiskIo>();
            for (EsxDeviceInstance instance : retrieveDeviceInstances(hostSystem, new HostSystemAdvancedDiskIoMetaData())) {
                disks.add(HostSystemAdvancedDiskIo.createFrom(instance));
            }
            return disks;
        } catch (Exception e) {
            logException(hostSystem, "advanced disk I/O", e);
            return null;
        }
    }

    /**
     * The aggregate instance is the sum across all devices; only the per-device instances are kept.
     */
    private Collection<EsxDeviceInstance> retrieveDeviceInstances(HostSystem hostSystem, VmwarePropertyMetaData metaData) {
        Collection<EsxDeviceInstance> devices = new ArrayList<EsxDeviceInstance>();
        EsxDeviceInstanceCollection instances = rangedCollector.retrieveRangedMetrics(hostSystem, metaData);
        for (EsxDeviceInstance instance : instances) {
            // Example: if the collector returns an aggregate plus two NIC instances, only the two
            // NICs are kept, so the group total is not reported as a third device.
            if (!instance.isAggregate()) {
                devices.add(instance);
            }
        }
        return devices;
    }

    private void addVirtualMachineMetrics(HostSystemAdvancedPerformance performance, HostSystem hostSystem) {
        // A new VM collector is built on every call, over the same communicator.
        VirtualMachineAdvancedPerformanceCollector collector = new VirtualMachineAdvancedPerformanceCollector(communicator);
        performance.setChildrenVmPerformance(collector.retrievePerformance(getLicensedVms(hostSystem)));
    }

    private Collection<VirtualMachine> getLicensedVms(HostSystem hostSystem) {
        LicensedVirtualMachinesByHostSystemLoader loader = new LicensedVirtualMachinesByHostSystemLoader();
        loader.setHostSystem(hostSystem);
        // The raw Collection cast accepts whatever load returns; elements are checked as
        // VirtualMachine only when the VM collector reads them.
        return (Collection) loader.load();
    }

    private void logException(HostSystem hostSystem, String metricType, Exception e) {
        // Logs the metric group, the host's display name and the exception message, and passes the
        // exception itself to StackLogger.
        StackLogger.error(this, e, "problems retrieving %s metrics for %s, %s", metricType, hostSystem.getDisplayName(), e.getMessage());
    }
}
