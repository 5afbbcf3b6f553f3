/*
 * Gathers a fixed set of CPU wait, memory and swap metrics for the virtual machines on one host
 * and converts them to MonitorVariable objects. getMetrics builds the metric list and configures a
 * VirtualMachineMetricsByHostCollector with that list, the communicator and the host. It runs that
 * collector and passes the grouped result to VirtualMachineMetricsToMonitorVariableConverter. Each
 * call starts a new query, and nothing is cached between calls.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx.metrics.CpuWait;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.esx.metrics.MemoryBalloon;
import com.meldaro.uptime.erdc.esx.metrics.MemoryBalloonTarget;
import com.meldaro.uptime.erdc.esx.metrics.MemoryOverhead;
import com.meldaro.uptime.erdc.esx.metrics.MemoryZero;
import com.meldaro.uptime.erdc.esx.metrics.SwapIn;
import com.meldaro.uptime.erdc.esx.metrics.SwapOut;
import com.meldaro.uptime.erdc.esx.metrics.SwapTarget;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EsxAdvancedVmMetricsCollector {
    private final EsxCommunicator communicator;
    private final ManagedObjectReference host;

    public EsxAdvancedVmMetricsCollector(ManagedObjectReference host, EsxCommunicator communicator) {
        this.host = host;
        this.communicator = communicator;
    }

    /**
     * The returned collection is what EsxAdvancedMetricsDataCollector appends after the host
     * results.
     */
    public Collection<MonitorVariable> getMetrics() {
        EsxInstanceWithMetricsCollection vmMetrics = retrieveVmMetrics();
        VirtualMachineMetricsToMonitorVariableConverter converter = new VirtualMachineMetricsToMonitorVariableConverter();
        return converter.convert(vmMetrics);
    }

    private EsxInstanceWithMetricsCollection retrieveVmMetrics() {
        List<EsxDataMetric> metricsWeWant = getMetricsToCollectFromVMs();
        VirtualMachineMetricsByHostCollector collector = new VirtualMachineMetricsByHostCollector();

        // All three setters run before collectMetrics, which is the only call made on the
        // configured collector.
        collector.setMetricsWeWant(metricsWeWant);
        collector.setCommunicator(communicator);
        collector.setHost(host);

        return collector.collectMetrics();
    }

    private List<EsxDataMetric> getMetricsToCollectFromVMs() {
        // A new list of eight fresh metric objects is built on every call, so no metric object is
        // shared between calls.
        List<EsxDataMetric> metricsWeWant = new ArrayList<EsxDataMetric>();

        metricsWeWant.add(new CpuWait());
        metricsWeWant.add(new MemoryBalloon());
        metricsWeWant.add(new MemoryBalloonTarget());
        metricsWeWant.add(new SwapIn());
        metricsWeWant.add(new SwapOut());
        metricsWeWant.add(new SwapTarget());
        metricsWeWant.add(new MemoryOverhead());
        metricsWeWant.add(new MemoryZero());

        return metricsWeWant;
    }
}
