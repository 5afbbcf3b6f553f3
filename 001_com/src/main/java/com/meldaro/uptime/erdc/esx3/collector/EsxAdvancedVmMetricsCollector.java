/*
 * Collects per-VM CPU-wait, memory balloon, swap and memory overhead metrics for the powered-on
 * virtual machines on a host and converts them to MonitorVariable objects. getMetrics asks a
 * VmIndividualMetricsByHostCollector, configured with the wanted metric list, communicator and
 * host, for a map from VM instance to its metric list, then passes that map to a
 * VmMetricsToMonitorVariableConverter.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.metrics.CpuWait;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.MemoryBalloon;
import com.meldaro.uptime.erdc.esx3.metrics.MemoryBalloonTarget;
import com.meldaro.uptime.erdc.esx3.metrics.MemoryOverhead;
import com.meldaro.uptime.erdc.esx3.metrics.MemoryZero;
import com.meldaro.uptime.erdc.esx3.metrics.SwapIn;
import com.meldaro.uptime.erdc.esx3.metrics.SwapOut;
import com.meldaro.uptime.erdc.esx3.metrics.SwapTarget;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EsxAdvancedVmMetricsCollector {
    private Esx3Communicator communicator;
    private ManagedObjectReference host;

    public EsxAdvancedVmMetricsCollector(ManagedObjectReference host,
            Esx3Communicator communicator) {
        this.host = host;
        this.communicator = communicator;
    }

    public Collection<MonitorVariable> getMetrics() {
        Map<Esx3Instance, List<Esx3DataMetric>> vmMetrics = retrieveVmMetrics();
        VmMetricsToMonitorVariableConverter converter = new VmMetricsToMonitorVariableConverter();
        return converter.convert(vmMetrics);
    }

    private Map<Esx3Instance, List<Esx3DataMetric>> retrieveVmMetrics() {
        List<Esx3DataMetric> metricsWeWant = getMetricsToCollectFromVMs();

        // All three setters run before collectMetrics because that call reads the metrics,
        // communicator and host it was given; when no powered-on VM is found it returns an empty
        // map.
        VmIndividualMetricsByHostCollector collector = new VmIndividualMetricsByHostCollector();
        collector.setMetricsWeWant(metricsWeWant);
        collector.setCommunicator(communicator);
        collector.setHost(host);
        return collector.collectMetrics();
    }

    private List<Esx3DataMetric> getMetricsToCollectFromVMs() {
        // Values come back on copies made by VmMetricConverter, one set per VM, so a single
        // template list can serve every VM.
        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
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
