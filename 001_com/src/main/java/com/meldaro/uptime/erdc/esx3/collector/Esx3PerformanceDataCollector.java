/*
 * Base layer for ESX performance collection. It resolves the host reference and hands off to a
 * host or virtual machine workload collector that shares its communicator. It also supplies
 * helpers the subclasses use to read the full performance counter catalogue, build a query for a
 * list of metrics, and pair requested metrics with the metric ids the host offers. Counters are
 * matched to metric ids through the counter key, so the map from getFullCounterMap is the link
 * between ids and group and counter names.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.vmware.vim25.ArrayOfPerfCounterInfo;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;

public class Esx3PerformanceDataCollector extends Esx3DataCollector
{
    /**
     * Builds a new host workload collector on each call, wiring the communicator before the host;
     * if the host reference cannot be obtained, the failure is logged and an empty PerformanceData
     * is returned.
     */
    public PerformanceData retrieveHostWorkload()
    {
        ManagedObjectReference host;
        try
        {
            host = getHostReference();
        }
        catch (AxisFault e1)
        {
            logger.error("unable to retrieve host workload data");
            return new PerformanceData();
        }

        Esx3HostWorkloadDataCollector workloadRetriever = new Esx3HostWorkloadDataCollector();
        workloadRetriever.setCommunicator(communicator);
        workloadRetriever.setHost(host);
        return workloadRetriever.getWorkload();
    }

    /**
     * Same pattern for virtual machines, returning an empty list when the host reference cannot be
     * obtained.
     */
    public List<Esx3Workload> retrieveVmWorkload()
    {
        ManagedObjectReference host;
        try
        {
            host = getHostReference();
        }
        catch (AxisFault e1)
        {
            logger.error("unable to retrieve workload for instance");
            return new ArrayList<Esx3Workload>();
        }

        Esx3VmWorkloadDataCollector workloadRetriever = new Esx3VmWorkloadDataCollector();
        workloadRetriever.setCommunicator(communicator);
        workloadRetriever.setHost(host);
        return workloadRetriever.getVmWorkload();
    }

    /**
     * Indexes every counter the performance manager knows by its key, which is the value a
     * PerfMetricId's counter id refers to; a repeated key keeps the last counter.
     */
    protected Map<Integer, PerfCounterInfo> getFullCounterMap()
    {
        PerfCounterInfo[] counters = getAllCounters();
        Map<Integer, PerfCounterInfo> counterMap = new HashMap<Integer, PerfCounterInfo>();
        for (int i = 0; i < counters.length; i++)
        {
            PerfCounterInfo counter = counters[i];
            counterMap.put(counter.getKey(), counter);
        }
        return counterMap;
    }

    private PerfCounterInfo[] getAllCounters()
    {
        // Reads the perfCounter property of the performance manager and takes the first object and
        // its first property, the only ones the filter asks for.
        ManagedObjectReference perfMon = communicator.getServiceContent().getPerfManager();
        PropertyFilterSpec spec = getPerfMonFilterSpec(perfMon);

        ObjectContent[] result = communicator.retrieveProperties(spec);
        DynamicProperty[] dynamicProperty = result[0].getPropSet();
        ArrayOfPerfCounterInfo dynamicPropertyVal = (ArrayOfPerfCounterInfo) dynamicProperty[0].getVal();
        PerfCounterInfo[] counters = dynamicPropertyVal.getPerfCounterInfo();
        return counters;
    }

    private PropertyFilterSpec getPerfMonFilterSpec(ManagedObjectReference perfMon)
    {
        ObjectSpec objectSpec = getSingleObjectSpec(perfMon);
        String type = perfMon.getType();
        PropertySpec propSpec = getPerfCounterPropertySpec(type);
        PropertyFilterSpec spec = getSingleFilterSpec(propSpec, objectSpec);
        return spec;
    }

    private PropertySpec getPerfCounterPropertySpec(String type)
    {
        PropertySpec spec = new PropertySpec();
        spec.setAll(false);
        spec.setType(type);
        spec.setPathSet(new String[] { "perfCounter" });
        return spec;
    }

    protected PerfQuerySpec getQuerySpecForListOfMetrics(ManagedObjectReference ref, List<Esx3DataMetric> metricPairs)
    {
        PerfMetricId[] metricsarray = getPerfMetricIdArray(metricPairs);

        PerfQuerySpec querySpec = new PerfQuerySpec();
        querySpec.setEntity(ref);
        // Only one sample is requested, so each metric yields just its latest value; interval id
        // 20 selects the 20-second sampling interval.
        querySpec.setMaxSample(new Integer(1));
        querySpec.setMetricId(metricsarray);
        querySpec.setIntervalId(new Integer(20));

        return querySpec;
    }

    /**
     * Copies each metric's id into an array in list order.
     */
    private PerfMetricId[] getPerfMetricIdArray(List<Esx3DataMetric> metricPairs)
    {
        PerfMetricId[] metricsarray = new PerfMetricId[metricPairs.size()];

        int counter = 0;
        for (Esx3DataMetric pair : metricPairs)
        {
            PerfMetricId metric = pair.getPerfMetricId();
            metricsarray[counter] = metric;
            counter++;
        }
        return metricsarray;
    }

    /**
     * Returns the metric ids available on the host, or an empty list after logging when the call
     * fails.
     */
    protected List<PerfMetricId> getAvailableMetrics(ManagedObjectReference host)
    {
        List<PerfMetricId> availMetrics = new ArrayList<PerfMetricId>();

        try
        {
            availMetrics = communicator.getAvailableMetricsForHost(host);
        }
        catch (Exception e)
        {
            logger.error("unable to get available metrics: " + e.getMessage());
        }

        return availMetrics;
    }

    /**
     * For each requested metric, every available metric id whose counter has the same group and
     * counter gets its own copy of the metric carrying that id, so one request can yield several
     * entries, one per instance; for example a CPU counter offered for instances 0 and 1 gives two
     * copies. Requested metrics with no match are dropped, and results follow the order of the
     * request list.
     */
    public List<Esx3DataMetric> getMetricsLoadedWithMetricIds(List<Esx3DataMetric> metricsWeWant,
            Map<Integer, PerfCounterInfo> allCounters, List<PerfMetricId> allAvailableMetrics)
    {
        List<Esx3DataMetric> results = new ArrayList<Esx3DataMetric>();

        for (Esx3DataMetric metricToGet : metricsWeWant)
        {
            for (PerfMetricId metric : allAvailableMetrics)
            {
                PerfCounterInfo counter = getCounterForMetric(allCounters, metric);
                if (groupAndCounterEqual(metricToGet, counter))
                {
                    Esx3DataMetric metricToAdd = metricToGet.getCopy();
                    metricToAdd.setPerfMetricId(metric);
                    results.add(metricToAdd);
                }
            }
        }

        return results;
    }

    /**
     * Maps a metric id to its counter through the counter key; returns null when that key is not
     * in the map.
     */
    public PerfCounterInfo getCounterForMetric(Map<Integer, PerfCounterInfo> allCounters, PerfMetricId metric)
    {
        return allCounters.get(metric.getCounterId());
    }
}
