/*
 * Gathers advanced ESX host performance values and turns them into MonitorVariable objects.
 * getMetrics builds the wanted list (seven disk counters plus swap used), hands it with the stored
 * host and communicator to an EsxHostMetricsDataCollector, and gets back the retrieved metrics
 * grouped by instance string. convertToMonitorVariables then flattens that map into one
 * MonitorVariable per retrieved metric.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx3.metrics.DiskBusResets;
import com.meldaro.uptime.erdc.esx3.metrics.DiskCommandsAborted;
import com.meldaro.uptime.erdc.esx3.metrics.DiskCommandsIssued;
import com.meldaro.uptime.erdc.esx3.metrics.DiskDeviceLatency;
import com.meldaro.uptime.erdc.esx3.metrics.DiskKernelLatency;
import com.meldaro.uptime.erdc.esx3.metrics.DiskQueueLatency;
import com.meldaro.uptime.erdc.esx3.metrics.DiskTotalLatency;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.SwapUsed;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EsxAdvancedHostMetricsCollector {
    private ManagedObjectReference host;
    private Esx3Communicator communicator;

    public EsxAdvancedHostMetricsCollector(ManagedObjectReference host,
            Esx3Communicator communicator) {
        this.host = host;
        this.communicator = communicator;
    }

    public Collection<MonitorVariable> getMetrics() {
        List<Esx3DataMetric> metricsWeWant = getMetricsWeWantFromHost();
        EsxHostMetricsDataCollector hostCollector = new EsxHostMetricsDataCollector();
        // The host collector reads its host and communicator from setters, so both must be set
        // before getMetricsFromHost queries the server.
        hostCollector.setCommunicator(communicator);
        hostCollector.setHost(host);
        Map<String, List<Esx3DataMetric>> allRetrievedMetrics = hostCollector.getMetricsFromHost(metricsWeWant);
        return convertToMonitorVariables(allRetrievedMetrics);
    }

    private List<Esx3DataMetric> getMetricsWeWantFromHost() {
        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
        // Both helpers append to the same list; the split only groups the additions, since the
        // later decision about object names uses each metric's own isRanged value.
        addRangedMetricsToCollection(metricsWeWant);
        addNonRangedMetricsToCollection(metricsWeWant);
        return metricsWeWant;
    }

    private void addNonRangedMetricsToCollection(List<Esx3DataMetric> metricsWeWant) {
        metricsWeWant.add(new SwapUsed());
    }

    private void addRangedMetricsToCollection(List<Esx3DataMetric> metricsWeWant) {
        metricsWeWant.add(new DiskTotalLatency());
        metricsWeWant.add(new DiskKernelLatency());
        metricsWeWant.add(new DiskDeviceLatency());
        metricsWeWant.add(new DiskQueueLatency());
        metricsWeWant.add(new DiskCommandsIssued());
        metricsWeWant.add(new DiskCommandsAborted());
        metricsWeWant.add(new DiskBusResets());
    }

    private Collection<MonitorVariable> convertToMonitorVariables(Map<String, List<Esx3DataMetric>> allRetrievedMetrics) {
        Collection<MonitorVariable> results = new ArrayList<MonitorVariable>();
        // Each key is the instance reported for a series, and every metric under every key is
        // emitted, so the result size equals the total number of retrieved metrics and an empty
        // map yields an empty collection.
        Set<String> metricTypes = allRetrievedMetrics.keySet();
        for (String retrievedMetricType : metricTypes) {
            List<Esx3DataMetric> allMetricsOfOneType = allRetrievedMetrics.get(retrievedMetricType);
            for (Esx3DataMetric metric : allMetricsOfOneType) {
                MonitorVariable monitorVariable = createMonitorVariableFromMetric(metric, retrievedMetricType);
                results.add(monitorVariable);
            }
        }
        return results;
    }

    private MonitorVariable createMonitorVariableFromMetric(Esx3DataMetric metric, String retrievedMetricType) {
        MonitorVariable monitorVariable = new MonitorVariable();
        monitorVariable.setName(metric.getCounterName());
        // The metric's isRanged flag, not the helper that added it, decides whether the instance
        // key becomes the object name; otherwise only the counter name and value are set.
        if (metric.isRanged()) {
            monitorVariable.setObjectName(retrievedMetricType);
        }
        String value = String.valueOf(metric.getValue());
        monitorVariable.setValue(value);
        return monitorVariable;
    }

}
