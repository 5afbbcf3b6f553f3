/*
 * Builds a PerformanceData snapshot for one ESX host by asking the wrapped host metrics collector
 * for metrics grouped by device instance and turning them into CPU, memory, network, disk and file
 * system records. getWorkload fills the aggregate CPU and free memory record first, then network
 * and disk rows, then the worst disk busy figure taken from those disk rows, then per-CPU rows and
 * file systems. Each collect call runs its own query through hostCollector. The network, disk and
 * per-CPU conversions skip the aggregate instance, whose name is the empty string.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.metrics.CpuPercentUsage;
import com.meldaro.uptime.erdc.esx.metrics.DiskNumberRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskNumberWrite;
import com.meldaro.uptime.erdc.esx.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskWrite;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.esx.metrics.MemoryUnreserved;
import com.meldaro.uptime.erdc.esx.metrics.NetworkReceived;
import com.meldaro.uptime.erdc.esx.metrics.NetworkTransmitted;
import com.meldaro.uptime.erdc.esx.metrics.SystemResourceCpuUsage;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class EsxHostWorkloadDataCollector {

    private final EsxHostMetricsDataCollector hostCollector;

    public EsxHostWorkloadDataCollector(ManagedObjectReference host, EsxCommunicator communicator) {
        hostCollector = new EsxHostMetricsDataCollector(host, communicator);
    }

    public PerformanceData getWorkload() {
        PerformanceData data = new PerformanceData();

        populateAggregate(data);
        populateNetworkStats(data);
        populateDiskStats(data);
        // populateWorstDiskBusy writes into the SadcCpuData stored by populateAggregate and reads
        // the rows stored by populateDiskStats, so it has to run after both.
        populateWorstDiskBusy(data);
        populateCpuStats(data);

        populateFileSystems(data);

        return data;
    }

    public void populateAggregate(PerformanceData perfData) {
        SadcCpuData sadcCpu = new SadcCpuData();

        populateCpuSysAndCpuUsr(sadcCpu);
        populateFreeMem(sadcCpu);

        perfData.setSadcCpu(sadcCpu);
    }

    private void populateCpuSysAndCpuUsr(SadcCpuData sadcCpu) {
        Integer totalMhz = getTotalMhz();
        EsxDeviceInstanceCollection metrics = collect(new SystemResourceCpuUsage());

        for (EsxDeviceInstance instance : metrics){
            String instanceName = instance.getName();
            Collection<EsxDataMetric> associatedMetrics = instance.getAssociatedMetrics();

            // Only the instances named host/system and host/user are read, each as a percent of
            // total host MHz; other names are ignored and a missing one leaves its field
            // untouched.
            if ("host/system".equals(instanceName)) {
                sadcCpu.cpu_sys = getValueAsPercent(totalMhz, associatedMetrics);
            }
            if ("host/user".equals(instanceName)) {
                sadcCpu.cpu_usr = getValueAsPercent(totalMhz, associatedMetrics);
            }
        }
    }

    private void populateFreeMem(SadcCpuData sadcCpu) {
        EsxDeviceInstanceCollection retrieveMetrics = collect(new MemoryUnreserved());
        // With a single requested metric this is the first instance met in HashMap iteration order
        // that holds one; when nothing comes back freemem falls back to 0.
        EsxDataMetric retrievedMemUnreserved = getFirstMetric(retrieveMetrics);

        if(null == retrievedMemUnreserved) {
            sadcCpu.freemem = 0L;
        } else {
            sadcCpu.freemem = retrievedMemUnreserved.getValue().longValue();
        }
    }

    /**
     * Instances without metrics are passed over; the inner loop returns on its first step, so the
     * first metric of the first non-empty instance wins, else null.
     */
    private EsxDataMetric getFirstMetric(EsxDeviceInstanceCollection metrics) {
        for (EsxDeviceInstance instance : metrics) {
            for (Iterator<EsxDataMetric> metricIterator = instance.getAssociatedMetrics().iterator(); metricIterator.hasNext(); ) {
                EsxDataMetric esxDataMetric = metricIterator.next();
                return esxDataMetric;
            }
        }

        return null;
    }

    private Integer getTotalMhz() {
        RetrievedProperties props = hostCollector.collectBaseHostProperties();

        Integer processorMhz = props.getInteger("summary.hardware.cpuMhz");
        Integer cpuCores = props.getInteger("summary.hardware.numCpuCores");

        // Total capacity is per-core MHz times core count, for example 2400 and 8 give 19200; a
        // null from either getInteger call makes the unboxing here throw NullPointerException.
        return processorMhz * cpuCores;
    }

    public void populateNetworkStats(PerformanceData data) {
        // Both metrics go into one query so each network instance ends up carrying its transmitted
        // and received values together.
        EsxDeviceInstanceCollection devices = collect(new NetworkTransmitted(), new NetworkReceived());
        List<NetData> results = convertToNetData(devices);

        data.setNetData(results.toArray(new NetData[results.size()]));
    }

    private List<NetData> convertToNetData(EsxDeviceInstanceCollection devices) {
        List<NetData> results = new ArrayList<NetData>();

        for (EsxDeviceInstance deviceInstance : devices) {
            if (deviceInstance.isAggregate()) {
                continue;
            }

            NetData netData = new NetData();
            // Date, collisions and error counts start as empty or zero before the metrics below
            // run.
            netData.dateStr = "";
            netData.collisions = 0L;
            netData.inerrs = 0L;
            netData.outerrs = 0L;
            netData.net_interface = deviceInstance.getName();
            for (EsxDataMetric netMetric : deviceInstance.getAssociatedMetrics()) {
                // Each populate call returns the object used from then on, so a metric may replace
                // netData rather than only change it.
                netData = netMetric.populateNetworkData(netData);
            }

            results.add(netData);
        }

        return results;
    }

    public void populateDiskStats(PerformanceData data) {
        EsxDeviceInstanceCollection diskMetrics = collect(new DiskRead(), new DiskWrite(), new DiskNumberRead(), new DiskNumberWrite());
        List<DiskData> diskData = convertToDiskData(diskMetrics);

        data.setDiskData(diskData.toArray(new DiskData[diskData.size()]));
    }

    private List<DiskData> convertToDiskData(EsxDeviceInstanceCollection diskMetrics) {
        List<DiskData> results = new ArrayList<DiskData>();

        for (EsxDeviceInstance diskDevice : diskMetrics) {
            if (diskDevice.isAggregate()) {
                continue;
            }

            DiskData diskData = new DiskData();
            diskData.diskdevice = diskDevice.getName();
            // Busy, queue, wait and service fields start at zero; pct_busy stays 0 unless a disk
            // metric sets it, which matters for getWorstDiskBusy.
            diskData.pct_busy = 0L;
            diskData.avqueue = 0L;
            diskData.avwait = 0L;
            diskData.avserv = 0L;

            for (EsxDataMetric diskMetric : diskDevice.getAssociatedMetrics()) {
                diskData = diskMetric.populateDiskData(diskData);
            }
            
            results.add(diskData);
        }

        return results;
    }

    public void populateWorstDiskBusy(PerformanceData data) {
        SadcCpuData sadcCpu = data.getSadcCpu();
        DiskData[] diskData = data.getDiskData();

        sadcCpu.worst_disk_busy = getWorstDiskBusy(diskData);
    }

    private long getWorstDiskBusy(DiskData[] diskData) {
        long worst = 0L;

        // Starting from 0 means a null or empty array gives 0 and negative values never win; busy
        // values 15, 40 and 7 give 40.
        if (diskData == null) {
            return worst;
        }

        for (DiskData data : diskData) {
            if (data.pct_busy > worst) {
                worst = data.pct_busy;
            }
        }

        return worst;
    }

    public void populateCpuStats(PerformanceData data) {
        EsxDeviceInstanceCollection cpuMetrics = collect(new CpuPercentUsage());
        List<MPCpuData> results = convertToMpCpuData(cpuMetrics);

        data.setMpCpu(results.toArray(new MPCpuData[results.size()]));
    }

    private List<MPCpuData> convertToMpCpuData(EsxDeviceInstanceCollection cpuMetrics) {
        List<MPCpuData> results = new ArrayList<MPCpuData>();

        for (EsxDeviceInstance instance : cpuMetrics) {
            if (instance.isAggregate()) {
                continue;
            }

            MPCpuData cpuData = new MPCpuData();
            // Instance names are parsed as CPU numbers, so a non-numeric name throws
            // NumberFormatException out of getWorkload.
            cpuData.cpu_id = Long.valueOf(instance.getName());

            for (EsxDataMetric cpuMetric : instance.getAssociatedMetrics()) {
                cpuData = cpuMetric.populateCpuData(cpuData);
            }

            results.add(cpuData);
        }

        return results;
    }

    private EsxDeviceInstanceCollection collect(EsxDataMetric... metrics) {
        // Each call sends a fresh query for just these metrics and returns them grouped by
        // instance name.
        List<EsxDataMetric> metricsAsList = Arrays.asList(metrics);

        return hostCollector.getMetricsGroupedByDeviceInstance(metricsAsList);
    }

    private void populateFileSystems(PerformanceData data) {
        FSData[] fileSystems = hostCollector.getFileSystems();

        data.setFsData(fileSystems);
    }

    private long getValueAsPercent(Integer processorMhz, Collection<EsxDataMetric> metrics) {
        Number usedMhz = getFirstMetricValue(metrics);

        // When the collection is empty usedMhz is null and percentageFromValue throws
        // NullPointerException on doubleValue.
        return percentageFromValue(processorMhz, usedMhz);
    }

    private Number getFirstMetricValue(Collection<EsxDataMetric> metrics) {
        if (metrics.isEmpty()) {
            return null;
        }

        // Returns the value of the first metric in iteration order; both null returns mean there
        // was no metric.
        for (Iterator<EsxDataMetric> metricIterator = metrics.iterator(); metricIterator.hasNext(); ) {
            EsxDataMetric metric = metricIterator.next();
            return metric.getValue();
        }

        return null;
    }

    /**
     * Convert the value into a percentage of the provided processor speed, capped at 100.
     *
     * @param processorMhz the total processor speed the percentage is based on.
     * @param usedMhz the used part of the processor speed to convert into a percentage.
     * @return a long representation of a percent.
     */
    public long percentageFromValue(Integer processorMhz, Number usedMhz) {
        double usedMhzDbl = usedMhz.doubleValue();
        double processMhzDbl = processorMhz.doubleValue();
        // For example 4800 used of 19200 gives 25.0 and so 25; 33.9 truncates to 33 and 130 caps
        // at 100. With a zero total a positive used value gives Infinity, whose longValue is
        // Long.MAX_VALUE and caps to 100, while zero used gives NaN, which becomes 0.
        Double percent = (usedMhzDbl / processMhzDbl) * 100;
        long reportedPercent = percent.longValue();

        if (reportedPercent > 100) {
            reportedPercent = 100L;
        }

        return reportedPercent;
    }
}
