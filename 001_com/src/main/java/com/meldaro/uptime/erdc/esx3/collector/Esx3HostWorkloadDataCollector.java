/*
 * Builds one host-level performance snapshot from an ESX host. CPU speed and core count come from
 * host properties; per-interface network, per-disk and per-CPU figures come from the inner host
 * metrics collector; file systems come straight from the communicator; system and user CPU plus
 * free memory form an aggregate record. setCommunicator and setHost must both be called before
 * getWorkload, because each forwards its value to the inner host collector, which then uses the
 * same host and communicator. The highest per-disk busy percentage is copied into the aggregate
 * record before everything is packed into one PerformanceData.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.metrics.CpuPercentUsage;
import com.meldaro.uptime.erdc.esx3.metrics.DiskNumberRead;
import com.meldaro.uptime.erdc.esx3.metrics.DiskNumberWrite;
import com.meldaro.uptime.erdc.esx3.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx3.metrics.DiskWrite;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.NetworkReceived;
import com.meldaro.uptime.erdc.esx3.metrics.NetworkTransmitted;
import com.meldaro.uptime.erdc.esx3.metrics.SystemResourceCpuUsage;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfMetricSeries;
import com.vmware.vim25.PerfQuerySpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Esx3HostWorkloadDataCollector extends Esx3PerformanceDataCollector
{
    /**
     * Host whose figures are gathered; set through setHost and passed to each collect call.
     */
    private ManagedObjectReference host;
    /**
     * Inner collector that performs the per-instance metric queries; it is created once here so
     * setHost and setCommunicator can keep it in step with this object.
     */
    private EsxHostMetricsDataCollector hostCollector;

    public Esx3HostWorkloadDataCollector()
    {
        hostCollector = new EsxHostMetricsDataCollector();
    }

    public void setHost(ManagedObjectReference host)
    {
        this.host = host;
        this.hostCollector.setHost(host);
    }

    @Override
    public void setCommunicator(Esx3Communicator communicator)
    {
        // The superclass keeps the communicator for the direct queries made here, while the inner
        // collector needs its own copy for the per-instance queries.
        super.setCommunicator(communicator);
        this.hostCollector.setCommunicator(communicator);
    }

    public PerformanceData getWorkload()
    {
        Map<String, Object> props = this.collectBaseHostProperties(host);
        Integer processorMhz = getProcessorMhz(props);
        Integer numProcessors = getNumProcessors(props);
        // Total capacity of the host in MHz, used as the denominator for the aggregate CPU
        // percentages; for example 2000 MHz per core times 4 cores gives 8000.
        Integer totalMhz = processorMhz * numProcessors;

        List<NetData> netData = collectNetworkStats(host);
        List<DiskData> diskData = collectDiskStats(host);
        List<MPCpuData> cpuData = collectCpuStats(host);
        FSData[] fsData = collectFileSystems(host);
        SadcCpuData sadcCpu = collectAggregate(host, totalMhz);
        // Must run after collectDiskStats, since it reads the busy values from the disk list
        // gathered above.
        sadcCpu.worst_disk_busy = getWorstDiskBusy(diskData);

        PerformanceData data = new PerformanceData();
        data.setSadcCpu(sadcCpu);
        data.setNetData(netData.toArray(new NetData[0]));
        data.setDiskData(diskData.toArray(new DiskData[0]));
        data.setMpCpu(cpuData.toArray(new MPCpuData[0]));
        data.setFsData(fsData);

        return data;
    }

    private FSData[] collectFileSystems(ManagedObjectReference host)
    {
        return communicator.getFileSystems();
    }

    private Integer getNumProcessors(Map<String, Object> props)
    {
        // The core count property arrives as a Short and is widened to int.
        Short cpuCores = (Short) props.get("summary.hardware.numCpuCores");
        return (int) cpuCores;
    }

    /**
     * Returns the largest pct_busy among the disks, or 0 for a null or empty list; with disks at
     * 50, 60 and 40 it returns 60.
     */
    public long getWorstDiskBusy(List<DiskData> diskData)
    {
        long worst = 0;
        if (diskData == null)
            return worst;
        for (DiskData data : diskData)
        {
            if (data.pct_busy > worst)
                worst = data.pct_busy;
        }
        return worst;
    }

    private Integer getProcessorMhz(Map<String, Object> props)
    {
        Integer processorMhz = (Integer) props.get("summary.hardware.cpuMhz");
        return processorMhz;
    }

    /**
     * Queries the transmitted and received counters and builds one NetData per instance key
     * returned by the host collector, using the key as the interface name.
     */
    public List<NetData> collectNetworkStats(ManagedObjectReference host)
    {
        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
        metricsWeWant.add(new NetworkTransmitted());
        metricsWeWant.add(new NetworkReceived());

        List<NetData> results = new ArrayList<NetData>();

        Map<String, List<Esx3DataMetric>> netMetrics = hostCollector.getMetricsFromHost(metricsWeWant);
        for (String netInterface : netMetrics.keySet())
        {
            NetData netData = new NetData();
            // Fields that no requested metric fills are set to empty or zero up front.
            netData.dateStr = "";
            netData.collisions = 0;
            netData.inerrs = 0;
            netData.outerrs = 0;
            netData.net_interface = netInterface;
            for (Esx3DataMetric netMetric : netMetrics.get(netInterface))
            {
                // Each metric writes its own figure into the record, and the returned object
                // replaces the current one so the next metric builds on it.
                netData = netMetric.populateNetworkData(netData);
            }
            results.add(netData);
        }

        return results;
    }

    /**
     * Builds one MPCpuData per CPU instance from the percent-usage counter, with the instance key
     * parsed as the CPU id.
     */
    public List<MPCpuData> collectCpuStats(ManagedObjectReference host)
    {
        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
        metricsWeWant.add(new CpuPercentUsage());

        Map<String, List<Esx3DataMetric>> cpuMetrics = hostCollector.getMetricsFromHost(metricsWeWant);

        List<MPCpuData> results = new ArrayList<MPCpuData>();
        for (String cpuId : cpuMetrics.keySet())
        {
            // An empty instance key is skipped because new Long cannot parse it and would throw
            // NumberFormatException.
            if ("".equals(cpuId))
                continue;

            MPCpuData cpuData = new MPCpuData();
            cpuData.cpu_id = new Long(cpuId);
            for (Esx3DataMetric cpuMetric : cpuMetrics.get(cpuId))
            {
                cpuData = cpuMetric.populateCpuData(cpuData);
            }
            results.add(cpuData);
        }

        return results;
    }

    /**
     * Builds one DiskData per disk device from read and write throughput and read and write
     * counts; busy, queue, wait and service figures start at zero and stay there unless a metric's
     * populateDiskData sets them.
     */
    public List<DiskData> collectDiskStats(ManagedObjectReference host)
    {
        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
        metricsWeWant.add(new DiskRead());
        metricsWeWant.add(new DiskWrite());
        metricsWeWant.add(new DiskNumberRead());
        metricsWeWant.add(new DiskNumberWrite());

        Map<String, List<Esx3DataMetric>> diskMetrics = hostCollector.getMetricsFromHost(metricsWeWant);

        List<DiskData> results = new ArrayList<DiskData>();
        for (String diskDevice : diskMetrics.keySet())
        {
            DiskData diskData = new DiskData();
            diskData.diskdevice = diskDevice;
            diskData.pct_busy = 0;
            diskData.avqueue = 0;
            diskData.avwait = 0;
            diskData.avserv = 0;
            for (Esx3DataMetric diskMetric : diskMetrics.get(diskDevice))
            {
                diskData = diskMetric.populateDiskData(diskData);
            }
            results.add(diskData);
        }

        return results;

    }

    /**
     * Fills the aggregate record with free memory plus system and user CPU as percentages of
     * processorMhz; instances other than host/system and host/user are ignored, and an absent one
     * leaves its field unset.
     */
    public SadcCpuData collectAggregate(ManagedObjectReference host, Integer processorMhz)
    {
        SadcCpuData sadcCpu = new SadcCpuData();
        // Reads the mem.unreserved counter; a failed or empty query gives 0 rather than null.
        Long freeMem = getFreeMemZeroIfNull();
        sadcCpu.freemem = freeMem;

        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
        metricsWeWant.add(new SystemResourceCpuUsage());

        Map<String, List<Esx3DataMetric>> netMetrics = hostCollector.getMetricsFromHost(metricsWeWant);
        for (String instance : netMetrics.keySet())
        {
            if ("host/system".equals(instance))
                sadcCpu.cpu_sys = getValueAsPercent(processorMhz, netMetrics, instance);
            if ("host/user".equals(instance))
                sadcCpu.cpu_usr = getValueAsPercent(processorMhz, netMetrics, instance);
        }

        return sadcCpu;
    }

    private Long getFreeMemZeroIfNull()
    {
        Long freeMem = getPerformanceStat("mem", "unreserved");
        if (freeMem == null)
            freeMem = new Long(0);
        return freeMem;
    }

    private int getValueAsPercent(Integer processorMhz, Map<String, List<Esx3DataMetric>> netMetrics, String instance)
    {
        // Only the first metric value listed for the instance is used.
        Number usedMhz = getFirstMetricValue(instance, netMetrics);
        int percent = percentageFromValue(processorMhz, usedMhz);
        return percent;
    }

    /**
     * Converts used MHz to a whole percentage of processorMhz, truncating and capping at 100: 100
     * of 1000 gives 10, while 10000 of 1000 works out to 1000 and is reported as 100.
     */
    protected int percentageFromValue(Integer processorMhz, Number usedMhz)
    {
        double usedMhzDbl = usedMhz.doubleValue();
        double processMhzDbl = processorMhz.doubleValue();
        Double percent = ((usedMhzDbl / processMhzDbl) * 100);
        int reportedPercent = percent.intValue();
        if (reportedPercent > 100)
            reportedPercent = 100;
        return reportedPercent;
    }

    /**
     * Returns the value of the first metric listed for the instance, or null when the instance is
     * absent or has no metrics.
     */
    private Number getFirstMetricValue(String instance, Map<String, List<Esx3DataMetric>> metricMap)
    {
        List<Esx3DataMetric> metrics = metricMap.get(instance);
        if (metrics != null && metrics.size() >= 1)
            return metrics.get(0).getValue();
        else
            return null;
    }

    /**
     * Looks up a single counter by group and name on the host and returns its latest value; any
     * exception is logged and turned into null.
     */
    private Long getPerformanceStat(String group, String counterName)
    {
        try
        {
            // The host is fetched again through getHostReference rather than taken from the host
            // field.
            ManagedObjectReference host = getHostReference();
            Long result = queryForSpecificMetric(host, group, counterName);
            return result;
        }
        catch (Exception e)
        {
            logger.error("unable to get metric " + group + "." + counterName + " from host");
            return null;
        }
    }

    /**
     * Resolves the counter's metric id, queries it, and returns the first sample of the first
     * returned series, or null when no series comes back.
     */
    private Long queryForSpecificMetric(ManagedObjectReference host, String group, String counterName)
    {
        PerfMetricId metric = getSpecifiedMetric(host, group, counterName);
        PerfQuerySpec qSpec = getQuerySpecForMetric(host, metric);
        PerfEntityMetric entityMetric = (PerfEntityMetric) communicator.querySinglePerf(qSpec);
        PerfMetricSeries[] metricValues = entityMetric.getValue();
        for (PerfMetricSeries metricValue : metricValues)
        {
            PerfMetricIntSeries intMetric = (PerfMetricIntSeries) metricValue;
            return intMetric.getValue()[0];
        }
        return null;
    }

    /**
     * Scans the host's available metric ids and returns the one whose counter has the given group
     * and name key; if several match, the last one scanned wins, and null is returned when none
     * match.
     */
    private PerfMetricId getSpecifiedMetric(ManagedObjectReference host, String groupToGet, String counterNameToGet)
    {
        PerfMetricId specifiedMetric = null;
        Map<Integer, PerfCounterInfo> counterMap = getFullCounterMap();
        List<PerfMetricId> metrics = new ArrayList<PerfMetricId>();

        try
        {
            // If this lookup fails, the error is logged and the empty list stays, so the method
            // returns null.
            metrics = communicator.getAvailableMetricsForHost(host);
        }
        catch (Exception e)
        {
            logger.error("unable to get metric " + groupToGet + "." + counterNameToGet + " from host");
        }

        for (PerfMetricId metric : metrics)
        {
            PerfCounterInfo ctr = counterMap.get(metric.getCounterId());
            // Metric ids whose counter is not in the full counter map are skipped.
            if (ctr != null)
            {
                String group = ctr.getGroupInfo().getKey();
                String counterName = ctr.getNameInfo().getKey();
                if (groupToGet.equals(group) && counterNameToGet.equals(counterName))
                    specifiedMetric = metric;
            }

        }
        return specifiedMetric;
    }
}
