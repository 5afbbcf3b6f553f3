/*
 * Turns performance samples from several sources into named statistics in a shared
 * AveragingStatCache, keyed by entity id. The sources are ERDC host performance data, VMware host
 * systems and their virtual machines, virtual centers, datastores and network device ports. Each
 * public collect method handles one source and feeds raw values or integer percentages into the
 * cache. The constructor loads every ErdcBase once into a map, which decides whether a virtual
 * machine's CPU and memory come from VMware. saveStats hands the accumulated cache to a
 * ResourceScanItemSaver unless EMS is enabled, so it belongs after the collect calls.
 */
package com.meldaro.uptime.resourcescan;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformance;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformanceByVirtualCenter;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;
import com.meldaro.uptime.vmware.performance.HostSystemPerformance;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformance;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformanceCollection;
import com.meldaro.uptime.vmware.performance.VirtualMachinePerformance;
import com.meldaro.uptime.vmware.performance.VmwareNetworkRate;
import com.meldaro.uptime.vmware.performance.VmwareParentFinder;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpu;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds no per-sample state of its own; every value it derives ends up in the cache passed to the
 * constructor.
 */
public class PerfErdcStatCollector {

    private static final Logger logger = Logger.getLogger(PerfErdcStatCollector.class);

    /**
     * Shared accumulator for every statistic written here; saveStats passes this same instance to
     * the saver.
     */
    private final AveragingStatCache cache;
    /**
     * Snapshot of ErdcBase rows by id taken at construction, read only by isNotAgentWmi; bases
     * added later are not seen by this instance.
     */
    private final Map<Long, ErdcBase> erdcBaseMap;

    public PerfErdcStatCollector(AveragingStatCache cache) {
        this.cache = cache;
        // Loading here means each new collector performs a full read of the ErdcBase table.
        erdcBaseMap = loadErdcBaseMap();
    }

    /**
     * Steps run in a fixed order (CPU, disk busy, disk capacity, network, memory). Each step does
     * nothing when its part of the sample is null, and memsize may be null.
     */
    public void collectStats(PerformanceData perfErdc, Long memsize) {
        collectCpu(perfErdc);
        collectDiskBusy(perfErdc);
        collectDiskCapacity(perfErdc);
        // Hosts that VirtualCenterCollection knows as VMware objects skip this step, so their
        // "networkIn"/"networkOut" values come only from the VMware paths that write the same
        // keys.
        if (notVmwareObject(perfErdc.getHostId())) {
            collectNetworkStats(perfErdc);
        }
        collectMemory(perfErdc, memsize);
    }

    /**
     * CPU and memory are usage/total percentages from the host aggregate, network is raw
     * receive/transmit rates, and then each child virtual machine is processed.
     */
    public void collectStats(HostSystemPerformance perfData) {
        addCpuPercentage(perfData.getAggregate(), perfData.getHostSystem());
        addMemoryPercentage(perfData.getAggregate(), perfData.getHostSystem());
        addVmwareNetwork(perfData.getNetworkRate(), perfData.getHostSystem());

        collectVirtualMachineStats(perfData.getChildrenVmPerformance());
    }

    /**
     * Only ports with a non-null inbound usage contribute. Each such port writes a sample of every
     * device stat under the device's entity id, so a device with three such ports adds the same
     * ping latency three times.
     */
    public void collectStats(NetworkDevicePerformance perfData) {
        for (NetworkDevicePortPerformance portPerformance : perfData.getPorts()) {
            if (portPerformance.getUsageInPercent() != null) {
                addUsageToCache(perfData, portPerformance);
            }
        }
    }

    /**
     * Every helper below skips its stat when the value is null, so a port may contribute only some
     * of the five keys.
     */
    private void addUsageToCache(NetworkDevicePerformance perfData, NetworkDevicePortPerformance portPerformance) {
        final Long entityId = perfData.getEntityId();
        addNetworkDeviceInUsagePercentage(entityId, portPerformance.getUsageInPercent());
        addNetworkDeviceOutUsagePercentage(entityId, portPerformance.getUsageOutPercent());
        addNetworkDeviceLatency(entityId, perfData.getPing());
        addNetworkDeviceErrorsPerSecond(entityId, portPerformance.getErrorsTotalRate());
        addNetworkDeviceDiscardsPerSecond(entityId, portPerformance.getDiscardsTotalRate());
    }

    private void addNetworkDeviceLatency(Long entityId, NetworkDevicePingPerformance ping) {
        if (ping != null && ping.getAverageTime() != null) {
            cache.addNetworkDeviceStat(entityId, "latency", ping.getAverageTime());
        }
    }

    private void addNetworkDeviceErrorsPerSecond(Long entityId, Long errorsPerSecond) {
        if (errorsPerSecond != null) {
            cache.addNetworkDeviceStat(entityId, "errors_total_rate", errorsPerSecond);
        }
    }

    private void addNetworkDeviceDiscardsPerSecond(Long entityId, Long discardsPerSecond) {
        if (discardsPerSecond != null) {
            cache.addNetworkDeviceStat(entityId, "discards_total_rate", discardsPerSecond);
        }
    }

    private void addNetworkDeviceOutUsagePercentage(Long entityId, Integer outUsagePercent) {
        if (outUsagePercent != null) {
            cache.addNetworkDeviceStat(entityId, "usage_out_percent", outUsagePercent);
        }
    }

    private void addNetworkDeviceInUsagePercentage(Long entityId, Integer inUsagePercent) {
        if (inUsagePercent != null) {
            cache.addNetworkDeviceStat(entityId, "usage_in_percent", inUsagePercent);
        }
    }

    /**
     * Machines not powered on contribute nothing. For running machines network rates are always
     * recorded, but CPU and memory only when the guest is neither agent- nor WMI-based.
     */
    private void collectVirtualMachineStats(Collection<VirtualMachinePerformance> vmPerformance) {
        for (VirtualMachinePerformance virtualMachinePerformance : vmPerformance) {
            if (isVirtualMachineOn(virtualMachinePerformance)) {
                VirtualMachine virtualMachine = virtualMachinePerformance.getVirtualMachine();
                if (shouldInjectMemoryCpu(virtualMachinePerformance)) {
                    VmwarePerformanceVirtualMachineCpu cpuPerformance = virtualMachinePerformance.getCpu();
                    // Unlike host systems, the VM CPU value is taken as the machine's own percent
                    // usage rather than computed from usage and total.
                    cache.addEntityStat(virtualMachine.getEntityId(), "cpu", cpuPerformance.getCpuPercentUsage());
                    addMemoryPercentage(virtualMachinePerformance.getAggregate(), virtualMachine);
                }
                addVmwareNetwork(virtualMachinePerformance.getNetworkRate(), virtualMachine);
            }
        }
    }

    /**
     * Uses only the first per-virtual-center group of compute resource performance and records
     * CPU, memory and network under the virtual center's entity id.
     */
    public void collectStats(VirtualCenterPerformance performance, VirtualCenter virtualCenter) {
        ComputeResourcePerformanceByVirtualCenter virtualCenterPerformance = getVirtualCenterPerformance(performance, virtualCenter);
        addCpuPercentage(virtualCenterPerformance.getAggregate(), virtualCenter);
        addMemoryPercentage(virtualCenterPerformance.getAggregate(), virtualCenter);
        addVmwareNetwork(virtualCenterPerformance.getNetworkRate(), virtualCenter);
    }

    /**
     * True when the entity id has no VMware object in the singleton VirtualCenterCollection.
     */
    private boolean notVmwareObject(Long entityId) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId) == null;
    }

    /**
     * Wraps the compute resource performances with a parent finder built from this center's
     * inventory so the collection can group them by virtual center.
     */
    private ComputeResourcePerformanceByVirtualCenter getVirtualCenterPerformance(VirtualCenterPerformance performance, VirtualCenter virtualCenter) {
        VmwareParentFinder parentFinder = getParentFinder(virtualCenter);
        Collection<ComputeResourcePerformance> computeResourcePerfs = performance.getComputeResourcePerformance();
        VirtualCenterPerformanceCollection collection = new VirtualCenterPerformanceCollection(virtualCenter, parentFinder, computeResourcePerfs);
        Collection<ComputeResourcePerformanceByVirtualCenter> aggregatePerformance = collection.getPerformances();
        return getFirstPerformance(aggregatePerformance);
    }

    /**
     * Returns whichever element iteration yields first, or null when the collection is empty.
     */
    private ComputeResourcePerformanceByVirtualCenter getFirstPerformance(Collection<ComputeResourcePerformanceByVirtualCenter> aggregatePerformance) {
        for (ComputeResourcePerformanceByVirtualCenter computeResourcePerformanceByVirtualCenter : aggregatePerformance) {
            return computeResourcePerformanceByVirtualCenter;
        }
        return null;
    }

    private VmwareParentFinder getParentFinder(VirtualCenter virtualCenter) {
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        return new VmwareParentFinder(inventory);
    }

    /**
     * Example: usage 1500 and total 6000 give 1500*100/6000 = 25 for "cpu".
     */
    private void addCpuPercentage(VmwarePerformanceAggregate aggregate, VmwareObject vmwareObject) {
        Long cpuUsage = aggregate.getCpuUsage();
        Long cpuTotal = aggregate.getCpuTotal();
        cache.addEntityStat(vmwareObject.getEntityId(), "cpu", getPercentage(cpuUsage, cpuTotal));
    }

    private void addMemoryPercentage(VmwarePerformanceAggregate aggregate, VmwareObject vmwareObject) {
        Long memoryUsage = aggregate.getMemoryUsage();
        Long memoryTotal = aggregate.getMemoryTotal();
        cache.addEntityStat(vmwareObject.getEntityId(), "memory", getPercentage(memoryUsage, memoryTotal));
    }

    /**
     * Rates are stored as given: receive goes to "networkIn", transmit to "networkOut".
     */
    private void addVmwareNetwork(VmwareNetworkRate networkRate, VmwareObject vmwareObject) {
        cache.addEntityStat(vmwareObject.getEntityId(), "networkIn", networkRate.getReceiveRate());
        cache.addEntityStat(vmwareObject.getEntityId(), "networkOut", networkRate.getTransmitRate());
    }

    private boolean shouldInjectMemoryCpu(VirtualMachinePerformance virtualMachinePerformance) {
        return isNotAgentWmi(virtualMachinePerformance.getVirtualMachine().getEntityId());
    }

    private boolean isVirtualMachineOn(VirtualMachinePerformance virtualMachinePerformance) {
        return virtualMachinePerformance.getPowerState() == VirtualMachinePowerState.On;
    }

    /**
     * Resolves the VMware object by entity id, follows its UptimeHost to an ERDC base id and looks
     * that id up in the preloaded map.
     */
    private boolean isNotAgentWmi(Long entityId) {
        VirtualMachine vmwareObject = (VirtualMachine) VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
        UptimeHost uptimeHost = vmwareObject.getUptimeHost();
        Long erdcBaseId = uptimeHost.getErdcBaseId();
        ErdcBase erdcBase = erdcBaseMap.get(erdcBaseId);

        // True only when the base is neither agent-based nor WMI-based by ErdcBaseCategories.
        return !ErdcBaseCategories.isAgentBased(erdcBase) && !ErdcBaseCategories.isWmiBased(erdcBase);
    }

    /**
     * Guava's Maps.uniqueIndex builds an immutable map and throws IllegalArgumentException if two
     * rows share an ErdcBase id.
     */
    private Map<Long, ErdcBase> loadErdcBaseMap() {
        final InstanceListLoader<ErdcBase> loader = new InstanceListLoader<ErdcBase>(new ErdcBaseTable());
        final List<ErdcBase> erdcBases = loader.execute();

        Function<ErdcBase, Long> keyFunction = new Function<ErdcBase, Long>() {
            @Override
            public Long apply(ErdcBase from) {
                return from.getErdcBaseId();
            }
        };

        return Maps.uniqueIndex(erdcBases, keyFunction);
    }

    /**
     * Usage per datastore is capacity minus free. Example: 100 with 40 free plus 200 with 60 free
     * gives capacity 300, usage 200 and diskUsage 66.
     */
    public void collectStatsFor(Long entityId, Collection<HostSystemDatastore> datastores) {
        Long capacity = 0L;
        Long usage = 0L;

        for (HostSystemDatastore hostSystemDatastore : datastores) {
            capacity += hostSystemDatastore.getCapacity();
            usage  += (hostSystemDatastore.getCapacity() - hostSystemDatastore.getFree());
        }

        addDiskStats(entityId, capacity, usage);
    }

    /**
     * "diskCapacity" is the raw total while "diskUsage" is a percentage; an empty input records 0
     * for both because getPercentage guards a zero total.
     */
    private void addDiskStats(Long entityId, Long capacity, Long usage) {
        cache.addEntityStat(entityId, "diskCapacity", capacity);
        cache.addEntityStat(entityId, "diskUsage", getPercentage(usage, capacity));
    }

    /**
     * Same totals as collectStatsFor, but usage comes directly from each datastore's usage total
     * instead of capacity minus free.
     */
    public void collectStats(Long entityId, Collection<DatastorePerformance> datastoreUsages) {
        Long usage = 0L;
        Long capacity = 0L;

        for (DatastorePerformance datastorePerformance : datastoreUsages) {
            usage += datastorePerformance.getUsageTotal();
            capacity += datastorePerformance.getCapacity();
        }

        addDiskStats(entityId, capacity, usage);
    }

    /**
     * Multiplies before dividing so integer division keeps whole percents, truncating (2 of 3
     * gives 66). A total of zero or less yields 0 instead of dividing.
     */
    private Long getPercentage(Long usage, Long total) {
        if (total > 0) {
            return (100L * usage) / total;
        } else {
            return 0L;
        }
    }

    /**
     * Records the combined CPU figure only when sadc CPU data is present; the components are
     * written inside addUpCpu.
     */
    private void collectCpu(PerformanceData perfErdc) {
        SadcCpuData sadcCpu = perfErdc.getSadcCpu();
        if (sadcCpu != null) {
            long cpu = addUpCpu(perfErdc.getHostId(), sadcCpu);
            cache.addEntityStat(perfErdc.getHostId(), "cpu", cpu);
        }
    }

    /**
     * Also stores each component separately. Example: sys 12, usr 30 and wio 5 give "cpu" 47; idle
     * time is not part of the sum.
     */
    private long addUpCpu(Long hostId, SadcCpuData cpustats) {
        long cpuSys = cpustats.cpu_sys;
        long cpuUsr = cpustats.cpu_usr;
        long cpuWio = cpustats.cpu_wio;

        cache.addEntityStat(hostId, "cpuSys", cpuSys);
        cache.addEntityStat(hostId, "cpuWio", cpuWio);
        cache.addEntityStat(hostId, "cpuUsr", cpuUsr);

        return cpuSys + cpuUsr + cpuWio;
    }

    private void collectDiskBusy(PerformanceData perfErdc) {
        DiskData[] diskData = perfErdc.getDiskData();
        if (diskData != null) {
            long avg = averageDiskBusy(diskData);
            cache.addEntityStat(perfErdc.getHostId(), "diskBusy", avg);
        }
    }

    /**
     * Truncating mean of pct_busy over all disks. Example: 10 and 25 give 17, and an empty array
     * gives 0.
     */
    private long averageDiskBusy(DiskData[] disks) {
        long total = 0;
        for (DiskData data : disks) {
            total += data.pct_busy;
        }
        long avg = 0;
        if (disks.length > 0) {
            avg = total / disks.length;
        }
        return avg;
    }

    private void collectDiskCapacity(PerformanceData perfErdc) {
        if (perfErdc.getFsData() != null) {
            long pct = calculateDiskCapacityPercentage(perfErdc, perfErdc.getFsData());
            cache.addEntityStat(perfErdc.getHostId(), "diskUsage", pct);
        }
    }

    /**
     * Records the summed filesystem size as "diskCapacity" as a side effect before returning the
     * percentage. Example: used 30 of size 120 gives 25.
     */
    private long calculateDiskCapacityPercentage(PerformanceData perfErdc, FSData[] fses) {
        long totalUsed = 0;
        long totalSize = 0;
        for (FSData data : fses) {
            totalUsed += data.used;
            totalSize += data.size;
        }

        cache.addEntityStat(perfErdc.getHostId(), "diskCapacity", totalSize);

        long pct = 0;
        if (totalSize > 0) {
            pct = (totalUsed * 100) / totalSize;
        }

        return pct;
    }

    /**
     * Sums byte counters over every interface into one inbound and one outbound total; no
     * per-interface values are kept.
     */
    private void collectNetworkStats(PerformanceData perfErdc) {
        NetData[] ifs = perfErdc.getNetData();
        if (ifs != null) {
            long totalIn = 0;
            long totalOut = 0;
            for (NetData data : ifs) {
                totalIn += data.inbytes;
                totalOut += data.outbytes;
            }
            cache.addEntityStat(perfErdc.getHostId(), "networkIn", totalIn);
            cache.addEntityStat(perfErdc.getHostId(), "networkOut", totalOut);
        }
    }

    /**
     * Memory in % = (memsize - freemem) * 100 / memsize
     */
    private void collectMemory(PerformanceData perfErdc, Long memsize) {
        // Memory depends on the same sadc record as CPU, so nothing is recorded when it is absent.
        SadcCpuData sadcCpu = perfErdc.getSadcCpu();
        if (sadcCpu != null) {
            long freemem = sadcCpu.freemem;
            if (memsize == null) {
                // With no known total, memsize becomes freemem, so the result is 0 percent.
                memsize = freemem;
            }
            if (freemem > memsize) {
                logger.debug("Invalid freemem : " + freemem + " for total mem :" + memsize);
            }
            long pct = 0;
            // A zero total, or free memory larger than the total, leaves pct at 0. Example:
            // memsize 8000 and freemem 2000 give 6000*100/8000 = 75.
            if (memsize != 0) {
                if (freemem > memsize) {
                    logger.debug("Invalid freemem : " + freemem + " for total mem :" + memsize);
                } else {
                    pct = ((memsize - freemem) * 100) / memsize;
                }
            }
            cache.addEntityStat(perfErdc.getHostId(), "memory", pct);
        }
    }

    /**
     * When EMS is enabled nothing is saved and the cache is left as it is.
     */
    public void saveStats() {
        if (!isEms()) {
            ResourceScanItemSaver saver = new ResourceScanItemSaver(cache);
            saver.save();
        }
    }

    /**
     * Reads the EMS flag from the global Uptime configuration on every call.
     */
    private boolean isEms() {
        return Uptime.getConfiguration()
                .getEmsConfig()
                .isEnabled();
    }

}
