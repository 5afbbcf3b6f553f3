/*
 * Gathers per-virtual-machine workload for one host by requesting six metrics through an
 * individual metrics collector and converting the per-instance results into Esx3Workload objects.
 * The communicator and host must be set before getVmWorkload, since both are handed to the inner
 * collector on every call.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx3.metrics.DiskUsage;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.MemConsumed;
import com.meldaro.uptime.erdc.esx3.metrics.NetUsage;
import com.meldaro.uptime.erdc.esx3.metrics.PercentReady;
import com.meldaro.uptime.erdc.esx3.metrics.PercentUsed;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Esx3VmWorkloadDataCollector extends Esx3PerformanceDataCollector
{
    private ManagedObjectReference host;

    public void setHost(ManagedObjectReference host)
    {
        this.host = host;
    }

    public List<Esx3Workload> getVmWorkload()
    {
        Map<Esx3Instance, List<Esx3DataMetric>> metrics = collectMetrics();
        VmMetricsToWorkloadConverter converter = new VmMetricsToWorkloadConverter();
        return converter.convert(metrics);
    }

    /**
     * A new collector is built on each call and given the metric list, communicator and host
     * before it queries.
     */
    private Map<Esx3Instance, List<Esx3DataMetric>> collectMetrics()
    {
        VmIndividualMetricsByHostCollector vmCollector = new VmIndividualMetricsByHostCollector();
        vmCollector.setMetricsWeWant(getIndividualMetricsWeWant());
        vmCollector.setCommunicator(communicator);
        vmCollector.setHost(host);
        return vmCollector.collectMetrics();
    }

    /**
     * A fresh list is built each time, so every collection run receives new metric objects.
     */
    private List<Esx3DataMetric> getIndividualMetricsWeWant()
    {
        List<Esx3DataMetric> metricsToGet = new ArrayList<Esx3DataMetric>();
        metricsToGet.add(new CpuMhz());
        metricsToGet.add(new MemConsumed());
        metricsToGet.add(new DiskUsage());
        metricsToGet.add(new NetUsage());
        metricsToGet.add(new PercentUsed());
        metricsToGet.add(new PercentReady());
        return metricsToGet;
    }
}
