/*
 * Collects host-level disk and swap metrics for one ESX host and turns them into MonitorVariable
 * objects. getMetrics builds a fresh list of wanted metrics and hands it to
 * EsxHostMetricsDataCollector, which returns results grouped by device instance. It then flattens
 * every instance's metrics into one collection. The host reference and communicator are fixed at
 * construction, and each call to getMetrics queries again.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx.metrics.DiskBusResets;
import com.meldaro.uptime.erdc.esx.metrics.DiskCommandsAborted;
import com.meldaro.uptime.erdc.esx.metrics.DiskCommandsIssued;
import com.meldaro.uptime.erdc.esx.metrics.DiskDeviceLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskKernelLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskQueueLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskTotalLatency;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.esx.metrics.SwapUsed;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EsxAdvancedHostMetricsCollector {
    private final ManagedObjectReference host;
    private final EsxCommunicator communicator;

    public EsxAdvancedHostMetricsCollector(ManagedObjectReference host, EsxCommunicator communicator) {
        this.host = host;
        this.communicator = communicator;
    }

    public Collection<MonitorVariable> getMetrics() {
        // Ranged metrics are added before the non-ranged SwapUsed, so the list holds eight entries
        // in that order.
        List<EsxDataMetric> metricsWeWant = getMetricsWeWantFromHost();
        EsxHostMetricsDataCollector hostCollector = new EsxHostMetricsDataCollector(host, communicator);

        EsxDeviceInstanceCollection retrievedMetrics = hostCollector.getMetricsGroupedByDeviceInstance(metricsWeWant);
        return convertToMonitorVariables(retrievedMetrics);
    }

    private List<EsxDataMetric> getMetricsWeWantFromHost() {
        List<EsxDataMetric> metricsWeWant = new ArrayList<EsxDataMetric>();
        addRangedMetricsToCollection(metricsWeWant);
        addNonRangedMetricsToCollection(metricsWeWant);
        return metricsWeWant;
    }

    /**
     * SwapUsed is the only metric here whose variable gets no device instance name.
     */
    private void addNonRangedMetricsToCollection(List<EsxDataMetric> metricsWeWant) {
        metricsWeWant.add(new SwapUsed());
    }

    /**
     * Seven per-device disk metrics; createMonitorVariableFromMetric gives their variables the
     * instance name as object name.
     */
    private void addRangedMetricsToCollection(List<EsxDataMetric> metricsWeWant) {
        metricsWeWant.add(new DiskTotalLatency());
        metricsWeWant.add(new DiskKernelLatency());
        metricsWeWant.add(new DiskDeviceLatency());
        metricsWeWant.add(new DiskQueueLatency());
        metricsWeWant.add(new DiskCommandsIssued());
        metricsWeWant.add(new DiskCommandsAborted());
        metricsWeWant.add(new DiskBusResets());
    }

    private Collection<MonitorVariable> convertToMonitorVariables(EsxDeviceInstanceCollection retrievedMetrics) {
        Collection<MonitorVariable> results = new ArrayList<MonitorVariable>();
        // Produces one MonitorVariable per metric per instance, so two instances carrying three
        // metrics each give six variables.
        for (EsxDeviceInstance instance : retrievedMetrics) {
            for (EsxDataMetric metric : instance.getAssociatedMetrics()) {
                MonitorVariable monitorVariable = createMonitorVariableFromMetric(metric, instance);
                results.add(monitorVariable);
            }
        }
        return results;
    }

    private MonitorVariable createMonitorVariableFromMetric(EsxDataMetric metric, EsxDeviceInstance instance) {
        MonitorVariable monitorVariable = new MonitorVariable();
        monitorVariable.setName(metric.getCounterName());
        // Non-ranged metrics keep no object name, so their variables are identified by counter
        // name alone.
        if ( metric.isRanged()) {
            monitorVariable.setObjectName(instance.getName());
        }
        // Whatever getValue returns is stored in its String.valueOf text form.
        String value = String.valueOf(metric.getValue());
        monitorVariable.setValue(value);
        return monitorVariable;
    }

}
